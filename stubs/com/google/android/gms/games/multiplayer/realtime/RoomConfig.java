/* Stand-in for Play Games' RoomConfig: only the auto-match criteria that matches are made with. */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

public final class RoomConfig {

	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
		criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
		criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
		return criteria;
	}
}
