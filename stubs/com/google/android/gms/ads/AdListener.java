/* Stand-in for AdMob's AdListener: told what happens to an interstitial ad. */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
