/* Stand-in for FirebaseApp: the app's default Firebase instance. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

	private static FirebaseApp defaultApp;

	public static FirebaseApp initializeApp(Context context) {
		if (defaultApp == null) {
			defaultApp = new FirebaseApp();
		}
		return defaultApp;
	}
}
