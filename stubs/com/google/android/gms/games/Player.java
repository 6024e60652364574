/*
 * Stand-in for Play Games' Player: a player's id, name, icon image and level. The stand-in's
 * players have set no banner images.
 */
package com.google.android.gms.games;

import android.net.Uri;

public class Player {

	private final String playerId;
	private final String name;
	private final PlayerLevelInfo levelInfo;

	public Player(String playerId, String name, PlayerLevelInfo levelInfo) {
		this.playerId = playerId;
		this.name = name;
		this.levelInfo = levelInfo;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getDisplayName() {
		return name;
	}

	public String getName() {
		return name;
	}

	public Uri getIconImageUri() {
		return Uri.parse("content://com.google.android.gms.games/players/" + playerId + "/icon");
	}

	public Uri getBannerImageLandscapeUri() {
		return null;
	}

	public Uri getBannerImagePortraitUri() {
		return null;
	}

	public PlayerLevelInfo getLevelInfo() {
		return levelInfo;
	}
}
