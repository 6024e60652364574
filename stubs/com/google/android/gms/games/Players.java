/*
 * Stand-in for Play Games' Players service. It knows the one signed-in player, whose id and name
 * the settings playgames.player.id and playgames.player.name give (player_1 and Player 1 without
 * them), and whose XP is what the player's unlocked achievements earned.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class Players {

	public static class LoadPlayersResult implements Result {
		private final Status status;
		private final PlayerBuffer players = new PlayerBuffer();

		LoadPlayersResult(Status status, Player player) {
			this.status = status;
			if (player != null) {
				players.players.add(player);
			}
		}

		@Override
		public Status getStatus() {
			return status;
		}

		public PlayerBuffer getPlayers() {
			return players;
		}
	}

	/**
	 * The client is ignored, so this works unconnected; Play Games requires a connected client.
	 */
	public String getCurrentPlayerId(GoogleApiClient client) {
		return System.getProperty("playgames.player.id", "player_1");
	}

	public PendingResult<LoadPlayersResult> loadPlayer(GoogleApiClient client, String playerId) {
		if (!playerId.equals(getCurrentPlayerId(client))) {
			return new PendingResult<>(new LoadPlayersResult(
					new Status(GamesStatusCodes.STATUS_PLAYER_NOT_FOUND, "unknown player " + playerId), null));
		}
		Player player = new Player(playerId, System.getProperty("playgames.player.name", "Player 1"),
				new PlayerLevelInfo(Games.Achievements.getXp()));
		return new PendingResult<>(new LoadPlayersResult(new Status(GamesStatusCodes.STATUS_OK, "OK"), player));
	}
}
