/* Stand-in for Play Games' PlayerBuffer: the players that a load returned, until released. */
package com.google.android.gms.games;

import java.util.ArrayList;
import java.util.List;

public class PlayerBuffer {

	final List<Player> players = new ArrayList<>();

	public int getCount() {
		return players.size();
	}

	public Player get(int position) {
		return players.get(position);
	}

	public void release() {
		players.clear();
	}
}
