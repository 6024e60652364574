/* Stand-in for Play Games' status codes, as the stand-in services use them. */
package com.google.android.gms.games;

public final class GamesStatusCodes {
	public static final int STATUS_OK = 0;
	/**
	 * Apart from STATUS_OK, these numbers differ from Play Games' codes.
	 */
	public static final int STATUS_SNAPSHOT_NOT_FOUND = 1;
	public static final int STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE = 2;
	public static final int STATUS_SNAPSHOT_CONFLICT = 3;
	public static final int STATUS_SNAPSHOT_CONFLICT_MISSING = 4;
	public static final int STATUS_PLAYER_NOT_FOUND = 5;
	public static final int STATUS_MATCH_NOT_FOUND = 6;
	public static final int STATUS_MATCH_ERROR_INVALID_MATCH_STATE = 7;
}
