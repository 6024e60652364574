/*
 * Stand-in for the Firebase Realtime Database: its content is the JSON in the file that the
 * setting firebase.database.file names, read when a listener is added (empty without it).
 */
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

public class FirebaseDatabase {

	public static FirebaseDatabase getInstance(FirebaseApp app) {
		// A new instance on each call, unlike Firebase, which keeps one per app.
		return new FirebaseDatabase();
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(path);
	}
}
