/*
 * Stand-in for AdMob's RewardedVideoAd. The ad service is not rebuilt: loadAd loads a video for
 * any ad unit id that is not empty (an empty one fails with ERROR_CODE_INVALID_REQUEST), and
 * show() plays it through at once: opened, started, the reward, closed. The listener hears of
 * each step through the main looper. The reward is the ad unit's, which the settings
 * admob.reward.amount and admob.reward.type give (1 and "reward" without them).
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	private RewardedVideoAdListener listener;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(final String adUnitId, AdRequest request) {
		post(new Runnable() {
			public void run() {
				if (adUnitId == null || adUnitId.isEmpty()) {
					listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
				} else {
					loaded = true;
					listener.onRewardedVideoAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		post(new Runnable() {
			public void run() {
				listener.onRewardedVideoAdOpened();
				listener.onRewardedVideoStarted();
				listener.onRewarded(new RewardItem(Integer.getInteger("admob.reward.amount", 1),
						System.getProperty("admob.reward.type", "reward")));
				listener.onRewardedVideoAdClosed();
			}
		});
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
