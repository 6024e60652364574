/*
 * Stand-in for Play Games' PlayerStats. Figures that the service predicts, which the stand-in
 * does not, are UNSET_VALUE.
 */
package com.google.android.gms.games.stats;

/**
 * A class here, not an interface as in Play Games, with only session figures stored and no
 * Parcelable support.
 */
public class PlayerStats {

	public static final float UNSET_VALUE = -1;

	private final float averageSessionLength;
	private final int daysSinceLastPlayed;
	private final int numberOfSessions;

	PlayerStats(float averageSessionLength, int daysSinceLastPlayed, int numberOfSessions) {
		this.averageSessionLength = averageSessionLength;
		this.daysSinceLastPlayed = daysSinceLastPlayed;
		this.numberOfSessions = numberOfSessions;
	}

	public float getAverageSessionLength() {
		return averageSessionLength;
	}

	public int getDaysSinceLastPlayed() {
		return daysSinceLastPlayed;
	}

	public int getNumberOfSessions() {
		return numberOfSessions;
	}

	/** No purchase goes through the stand-ins. */
	public int getNumberOfPurchases() {
		return 0;
	}

	public float getChurnProbability() {
		return UNSET_VALUE;
	}

	public float getHighSpenderProbability() {
		return UNSET_VALUE;
	}

	public float getSessionPercentile() {
		return UNSET_VALUE;
	}

	public float getSpendPercentile() {
		return UNSET_VALUE;
	}

	public float getSpendProbability() {
		return UNSET_VALUE;
	}

	public float getTotalSpendNext28Days() {
		return UNSET_VALUE;
	}
}
