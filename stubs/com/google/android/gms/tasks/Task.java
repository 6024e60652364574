/*
 * Stand-in for Play services' Task: the outcome of work that the stand-ins have already done.
 * Listeners get it through the main looper, as the real result would arrive.
 */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

	private final boolean successful;

	public Task(boolean successful) {
		this.successful = successful;
	}

	public boolean isSuccessful() {
		return successful;
	}

	/**
	 * The activity is ignored, unlike Play services, which drops the listener when that activity
	 * stops.
	 */
	public Task<TResult> addOnCompleteListener(Activity activity, final OnCompleteListener<TResult> listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(Task.this);
			}
		});
		return this;
	}
}
