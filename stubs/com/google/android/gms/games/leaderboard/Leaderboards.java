/* Stand-in for Play Games' Leaderboards service: keeps the signed-in player's best score per board. */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {

	private final Map<String, Long> bestScores = new HashMap<>();

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		Long best = bestScores.get(leaderboardId);
		// Higher always wins, unlike Play Games boards ranked lower-is-better.
		if (best == null || score > best) {
			bestScores.put(leaderboardId, score);
		}
	}

	/** The leaderboard screen, with the board and the player's best score on it (none: absent). */
	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
				.putExtra("leaderboard_id", leaderboardId);
		if (bestScores.containsKey(leaderboardId)) {
			intent.putExtra("score", bestScores.get(leaderboardId).longValue());
		}
		return intent;
	}
}
