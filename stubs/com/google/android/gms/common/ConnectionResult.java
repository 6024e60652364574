/*
 * Stand-in for Play services' ConnectionResult: why a GoogleApiClient could not connect, with the
 * screen that may resolve it. The stand-in client always connects, so nothing makes one here.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ConnectionResult {

	public static final int RESOLUTION_REQUIRED = 6;

	private final int errorCode;
	private final PendingIntent resolution;
	private final String errorMessage;

	public ConnectionResult(int errorCode, PendingIntent resolution, String errorMessage) {
		this.errorCode = errorCode;
		this.resolution = resolution;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	public PendingIntent getResolution() {
		return resolution;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		if (hasResolution()) {
			activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
		}
	}

	@Override
	public String toString() {
		return "ConnectionResult{" + errorCode + ", " + errorMessage + "}";
	}
}
