/* Stand-in for AdMob's RewardItem: what a watched video earns. */
package com.google.android.gms.ads.reward;

public class RewardItem {

	private final int amount;
	private final String type;

	RewardItem(int amount, String type) {
		this.amount = amount;
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public String getType() {
		return type;
	}
}
