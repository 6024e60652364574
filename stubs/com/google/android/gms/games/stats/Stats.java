/*
 * Stand-in for Play Games' Stats service. It counts the signed-in player's sessions (a connected
 * client is one) and their length, and answers the player's stats from them.
 */
package com.google.android.gms.games.stats;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

public class Stats {

	public static class LoadPlayerStatsResult implements Result {
		private final PlayerStats playerStats;

		LoadPlayerStatsResult(PlayerStats playerStats) {
			this.playerStats = playerStats;
		}

		@Override
		public Status getStatus() {
			return new Status(GamesStatusCodes.STATUS_OK, "OK");
		}

		public PlayerStats getPlayerStats() {
			return playerStats;
		}
	}

	private int sessions;
	private int endedSessions;
	private long sessionStart;
	private long endedMillis;

	public PendingResult<LoadPlayerStatsResult> loadPlayerStats(GoogleApiClient client, boolean forceReload) {
		float average = endedSessions == 0 ? PlayerStats.UNSET_VALUE : endedMillis / 60000f / endedSessions;
		int days = (int) ((System.currentTimeMillis() - sessionStart) / 86400000L);
		return new PendingResult<>(new LoadPlayerStatsResult(new PlayerStats(average, days, sessions)));
	}

	/** A client connected: a session starts. */
	public void sessionStarted() {
		sessions++;
		sessionStart = System.currentTimeMillis();
	}

	/** The client disconnected: the session ends. */
	public void sessionEnded() {
		endedSessions++;
		endedMillis += System.currentTimeMillis() - sessionStart;
	}
}
