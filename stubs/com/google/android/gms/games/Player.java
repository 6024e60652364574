/* Stand-in for Play Games' Player: a player's id, name, images and level. */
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
		return image("icon");
	}

	public Uri getBannerImageLandscapeUri() {
		return image("banner_landscape");
	}

	public Uri getBannerImagePortraitUri() {
		return image("banner_portrait");
	}

	public PlayerLevelInfo getLevelInfo() {
		return levelInfo;
	}

	private Uri image(String kind) {
		return Uri.parse("content://com.google.android.gms.games/players/" + playerId + "/" + kind);
	}
}
