/*
 * Stand-in for Play services' GoogleApiClient. The sign-in service is not rebuilt: connect()
 * signs in the one player that the Play Games stand-in knows and reports onConnected through the
 * main looper; disconnect() ends the session.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final GoogleApiClient client = new GoogleApiClient();

		public Builder(Context context) {
		}

		public Builder addApi(Api api) {
			client.apis.add(api);
			return this;
		}

		/**
		 * The scope is ignored here, while Play services asks for it at sign-in.
		 */
		public Builder addScope(Scope scope) {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			client.callbacks.add(callbacks);
			return this;
		}

		/**
		 * The listener is dropped, so onConnectionFailed never runs here; the real builder
		 * registers it.
		 */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}

	private final List<Api> apis = new ArrayList<>();
	private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
	private boolean connected;

	public void connect() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!connected) {
					connected = true;
					Games.Stats.sessionStarted();
					for (ConnectionCallbacks callback : callbacks) {
						callback.onConnected(null);
					}
				}
			}
		});
	}

	public void disconnect() {
		if (connected) {
			connected = false;
			Games.Stats.sessionEnded();
		}
	}

	public boolean hasConnectedApi(Api api) {
		return connected && apis.contains(api);
	}
}
