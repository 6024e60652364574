/* Stand-in for Play Games' PlayerLevel: a level's number and the XP it starts at. */
package com.google.android.gms.games;

public class PlayerLevel {

	private final int levelNumber;
	private final long minXp;

	PlayerLevel(int levelNumber, long minXp) {
		this.levelNumber = levelNumber;
		this.minXp = minXp;
	}

	public int getLevelNumber() {
		return levelNumber;
	}

	public long getMinXp() {
		return minXp;
	}
}
