/* Stand-in for the Realtime Database's DatabaseReference: a path into the database. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {

	private final String path;

	DatabaseReference(String path) {
		this.path = path;
	}

	/** Hands the listener the node at this path, through the main looper; null where there is none. */
	public ValueEventListener addValueEventListener(final ValueEventListener listener) {
		// The listener is called once only, unlike Firebase, which calls it again on each later
		// change.
		Object node;
		try {
			String file = System.getProperty("firebase.database.file");
			node = new JSONObject(file == null ? "{}" : new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
			for (String key : path.split("/")) {
				if (!key.isEmpty()) {
					node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
				}
			}
		} catch (IOException | JSONException e) {
			final DatabaseError error = new DatabaseError(e.toString());
			post(new Runnable() {
				public void run() {
					listener.onCancelled(error);
				}
			});
			return listener;
		}
		final DataSnapshot snapshot = new DataSnapshot(node == JSONObject.NULL ? null : node);
		post(new Runnable() {
			public void run() {
				listener.onDataChange(snapshot);
			}
		});
		return listener;
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
