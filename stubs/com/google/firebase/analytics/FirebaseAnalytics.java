/*
 * Stand-in for Firebase Analytics. The analytics service is not rebuilt: each event is logged
 * under the tag FirebaseAnalytics with its parameters, and kept in events.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {

	private static final FirebaseAnalytics instance = new FirebaseAnalytics();

	public final List<Pair<String, Bundle>> events = new ArrayList<>();

	public static FirebaseAnalytics getInstance(Context context) {
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		events.add(new Pair<>(name, params));
		Log.i("FirebaseAnalytics", "event " + name + " " + params);
	}
}
