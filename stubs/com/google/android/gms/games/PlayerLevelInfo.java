/*
 * Stand-in for Play Games' PlayerLevelInfo: the player's XP and level. In the stand-in every level
 * takes XP_PER_LEVEL experience points.
 */
package com.google.android.gms.games;

public class PlayerLevelInfo {

	public static final long XP_PER_LEVEL = 1000;

	private final long currentXpTotal;

	public PlayerLevelInfo(long currentXpTotal) {
		this.currentXpTotal = currentXpTotal;
	}

	public long getCurrentXpTotal() {
		return currentXpTotal;
	}

	public PlayerLevel getCurrentLevel() {
		int number = (int) (currentXpTotal / XP_PER_LEVEL) + 1;
		return new PlayerLevel(number, (number - 1) * XP_PER_LEVEL);
	}

	public PlayerLevel getNextLevel() {
		int number = getCurrentLevel().getLevelNumber() + 1;
		return new PlayerLevel(number, (number - 1) * XP_PER_LEVEL);
	}
}
