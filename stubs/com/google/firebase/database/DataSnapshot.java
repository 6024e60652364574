/* Stand-in for the Realtime Database's DataSnapshot: the value of one node. */
package com.google.firebase.database;

public class DataSnapshot {

	private final Object value;

	DataSnapshot(Object value) {
		this.value = value;
	}

	/** The value as the given type; a value of another type throws ClassCastException. */
	public <T> T getValue(Class<T> valueType) {
		// Nothing is converted, unlike Firebase: getValue(Long.class) on an Integer throws here.
		return valueType.cast(value);
	}
}
