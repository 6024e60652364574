/* Stand-in for Play Games' TurnBasedMatchConfig: whom a new match invites, and its auto-match criteria. */
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Bundle;

import java.util.ArrayList;

public class TurnBasedMatchConfig {

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		private final TurnBasedMatchConfig config = new TurnBasedMatchConfig();

		public Builder addInvitedPlayers(ArrayList<String> playerIds) {
			config.invitedPlayerIds.addAll(playerIds);
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
			config.autoMatchCriteria = autoMatchCriteria;
			return this;
		}

		/**
		 * Hands out the builder's own config, so later builder calls still change it; Play Games
		 * builds a separate config.
		 */
		public TurnBasedMatchConfig build() {
			return config;
		}
	}

	final ArrayList<String> invitedPlayerIds = new ArrayList<>();
	Bundle autoMatchCriteria;
}
