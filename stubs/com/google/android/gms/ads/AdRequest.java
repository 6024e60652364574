/* Stand-in for AdMob's AdRequest: a request for an ad, with the devices that get test ads. */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

	public static class Builder {
		private final AdRequest request = new AdRequest();

		public Builder addTestDevice(String deviceId) {
			request.testDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return request;
		}
	}

	private final List<String> testDevices = new ArrayList<>();

	@Override
	public String toString() {
		return "AdRequest, test devices " + testDevices;
	}
}
