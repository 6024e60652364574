/* Stand-in for Play services' Result: what a PendingResult hands back. */
package com.google.android.gms.common.api;

public interface Result {
	Status getStatus();
}
