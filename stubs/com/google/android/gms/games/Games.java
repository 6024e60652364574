/*
 * Stand-in for Play Games' entry point. Each service below keeps its state in memory for the one
 * signed-in player: a plain replacement for the Play Games servers, which are not rebuilt.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.gms.games.stats.Stats;
import com.google.android.gms.games.video.Videos;

public final class Games {

	public static final Api API = new Api("Games.API");
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

	/** The invited players' ids in the opponents picker's result. */
	public static final String EXTRA_PLAYER_IDS = "players";

	public static final Players Players = new Players();
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Achievements Achievements = new Achievements();
	public static final Snapshots Snapshots = new Snapshots();
	public static final Videos Videos = new Videos();
	public static final Stats Stats = new Stats();
	public static final TurnBasedMultiplayer TurnBasedMultiplayer = new TurnBasedMultiplayer();
	public static final Invitations Invitations = new Invitations();

	/** Signs the player out, which ends the client's session. */
	public static void signOut(GoogleApiClient client) {
		client.disconnect();
	}
}
