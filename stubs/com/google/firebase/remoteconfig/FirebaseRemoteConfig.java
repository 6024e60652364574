/*
 * Stand-in for Firebase Remote Config. It keeps the defaults and the fetched values; a fetch
 * reads the parameters of the JSON object in the file that the setting
 * firebase.remoteconfig.file names (none without it) and fails when that file can't be read.
 * activateFetched makes the fetched values the active ones; a key with no active value falls
 * back to its default.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {

	private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

	private final Map<String, Object> defaults = new HashMap<>();
	private Map<String, Object> active = new HashMap<>();
	private Map<String, Object> fetched;

	public static FirebaseRemoteConfig getInstance() {
		return instance;
	}

	/**
	 * Settings are ignored in this stub, unlike Firebase, which applies them.
	 */
	public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
	}

	public void setDefaults(Map<String, Object> defaults) {
		this.defaults.clear();
		this.defaults.putAll(defaults);
	}

	public Task<Void> fetch(long cacheExpirationSeconds) {
		// cacheExpirationSeconds is ignored and the file is read on every call, unlike Firebase,
		// which reuses a fetch younger than that.
		String file = System.getProperty("firebase.remoteconfig.file");
		Map<String, Object> values = new HashMap<>();
		try {
			if (file != null) {
				JSONObject parameters = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
				for (Iterator<String> keys = parameters.keys(); keys.hasNext(); ) {
					String key = keys.next();
					values.put(key, parameters.get(key));
				}
			}
		} catch (IOException | JSONException e) {
			return new Task<>(false);
		}
		fetched = values;
		return new Task<>(true);
	}

	/** Makes the last fetched values active; false when there were none to activate. */
	public boolean activateFetched() {
		if (fetched == null) {
			return false;
		}
		active = fetched;
		fetched = null;
		return true;
	}

	public String getString(String key) {
		Object value = active.containsKey(key) ? active.get(key) : defaults.get(key);
		return value == null ? "" : String.valueOf(value);
	}

	public double getDouble(String key) {
		try {
			return Double.parseDouble(getString(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public long getLong(String key) {
		try {
			return Long.parseLong(getString(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean getBoolean(String key) {
		// Only "true" in any case counts, unlike Firebase, which also takes 1, t, yes, y and on.
		return Boolean.parseBoolean(getString(key));
	}
}
