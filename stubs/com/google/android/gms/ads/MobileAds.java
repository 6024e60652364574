/* Stand-in for AdMob's MobileAds: logs the app id it is started with, and hands out rewarded video ads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {

	public static void initialize(Context context, String applicationCode) {
		// Only logs, unlike AdMob, which starts the SDK.
		Log.i("MobileAds", "initialize " + applicationCode);
	}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		return new RewardedVideoAd();
	}
}
