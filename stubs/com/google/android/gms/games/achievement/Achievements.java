/*
 * Stand-in for Play Games' Achievements service: keeps the signed-in player's unlocked
 * achievements and the steps added to incremental ones. Each unlocked achievement earns
 * XP_PER_ACHIEVEMENT experience points.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class Achievements {

	public static final long XP_PER_ACHIEVEMENT = 100;

	private final Set<String> unlocked = new LinkedHashSet<>();
	private final Bundle steps = new Bundle();

	public void unlock(GoogleApiClient client, String id) {
		unlocked.add(id);
	}

	/**
	 * Steps only add up; Play Games also unlocks on reaching the total.
	 */
	public void increment(GoogleApiClient client, String id, int numSteps) {
		steps.putInt(id, steps.getInt(id) + numSteps);
	}

	/** The achievements screen, with the unlocked ids and the steps of each incremental one. */
	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
				.putStringArrayListExtra("unlocked", new ArrayList<>(unlocked))
				.putExtra("steps", new Bundle(steps));
	}

	public long getXp() {
		return unlocked.size() * XP_PER_ACHIEVEMENT;
	}
}
