/*
 * Stand-in for Play services' PendingResult. The stand-in services finish their work when called,
 * so the result is already here: await() returns it, and a callback gets it through the main
 * looper, as the real service's answer would arrive.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {

	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	/**
	 * Works on any thread; the real await() throws on the main thread.
	 */
	public R await() {
		return result;
	}

	public void setResultCallback(final ResultCallback<? super R> callback) {
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					callback.onResult(result);
				}
			});
		}
	}
}
