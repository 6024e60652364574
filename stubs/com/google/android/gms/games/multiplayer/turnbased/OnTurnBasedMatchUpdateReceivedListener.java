/* Stand-in for Play Games' OnTurnBasedMatchUpdateReceivedListener. */
package com.google.android.gms.games.multiplayer.turnbased;

public interface OnTurnBasedMatchUpdateReceivedListener {
	void onTurnBasedMatchReceived(TurnBasedMatch match);

	void onTurnBasedMatchRemoved(String matchId);
}
