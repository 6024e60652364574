/*
 * Stand-in for AdMob's InterstitialAd. The ad service is not rebuilt: loadAd, on the main thread
 * only, loads an ad for the ad unit, which the listener hears of through the main looper, and
 * show() plays it through to its close at once. Each step is logged under the tag InterstitialAd.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

	private static final String TAG = "InterstitialAd";

	private String adUnitId;
	private AdListener listener = new AdListener() {
	};
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("loadAd must be called on the main UI thread.");
		}
		Log.i(TAG, "load " + adUnitId + ", " + request);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				Log.i(TAG, "loaded " + adUnitId);
				listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			Log.i(TAG, "shown " + adUnitId);
			// Unlike AdMob, no onAdOpened comes before this close.
			listener.onAdClosed();
		}
	}
}
