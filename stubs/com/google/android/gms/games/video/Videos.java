/* Stand-in for Play Games' Videos service: only the capture overlay's screen. */
package com.google.android.gms.games.video;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class Videos {

	/** The capture overlay, which records the signed-in player's game. */
	public Intent getCaptureOverlayIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.SHOW_CAPTURE_OVERLAY")
				.putExtra("player_id", Games.Players.getCurrentPlayerId(client));
	}
}
