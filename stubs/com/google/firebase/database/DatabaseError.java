/* Stand-in for the Realtime Database's DatabaseError: why a listener was cancelled. */
package com.google.firebase.database;

public class DatabaseError {

	private final String message;

	DatabaseError(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
