/*
 * Stand-in for Play Games' TurnBasedMatch: a match's participants, status, data and whose turn
 * it is, seen by the signed-in player.
 */
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.ParticipantResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TurnBasedMatch implements Parcelable {

	public static final int MATCH_STATUS_AUTO_MATCHING = 0;
	public static final int MATCH_STATUS_ACTIVE = 1;
	public static final int MATCH_STATUS_COMPLETE = 2;
	public static final int MATCH_STATUS_EXPIRED = 3;
	public static final int MATCH_STATUS_CANCELED = 4;

	public static final int MATCH_TURN_STATUS_INVITED = 0;
	public static final int MATCH_TURN_STATUS_MY_TURN = 1;
	public static final int MATCH_TURN_STATUS_THEIR_TURN = 2;
	public static final int MATCH_TURN_STATUS_COMPLETE = 3;

	private final String matchId;
	private final ArrayList<Participant> participants;
	int status;
	String pendingParticipantId;
	byte[] data;
	/** The participants who finished the match, those who left it, and the results given. */
	final Set<String> finished = new HashSet<>();
	final Set<String> left = new HashSet<>();
	final List<ParticipantResult> results = new ArrayList<>();

	public TurnBasedMatch(String matchId, ArrayList<Participant> participants, int status,
						  String pendingParticipantId, byte[] data) {
		this.matchId = matchId;
		this.participants = participants;
		this.status = status;
		this.pendingParticipantId = pendingParticipantId;
		this.data = data;
	}

	public String getMatchId() {
		return matchId;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * A complete match stays the signed-in player's turn until that player finishes it too;
	 * otherwise it is the player's turn when the match waits on the player's participant.
	 */
	public int getTurnStatus() {
		String me = myParticipantId();
		if (status == MATCH_STATUS_COMPLETE) {
			return finished.contains(me) ? MATCH_TURN_STATUS_COMPLETE : MATCH_TURN_STATUS_MY_TURN;
		}
		return me != null && me.equals(pendingParticipantId) ? MATCH_TURN_STATUS_MY_TURN : MATCH_TURN_STATUS_THEIR_TURN;
	}

	public byte[] getData() {
		return data;
	}

	public ArrayList<String> getParticipantIds() {
		ArrayList<String> ids = new ArrayList<>();
		for (Participant participant : participants) {
			ids.add(participant.getParticipantId());
		}
		return ids;
	}

	/** The participant id of the given player, or null when the player is not in the match. */
	public String getParticipantId(String playerId) {
		for (Participant participant : participants) {
			if (participant.getPlayer().getPlayerId().equals(playerId)) {
				return participant.getParticipantId();
			}
		}
		return null;
	}

	public Participant getParticipant(String participantId) {
		for (Participant participant : participants) {
			if (participant.getParticipantId().equals(participantId)) {
				return participant;
			}
		}
		throw new IllegalStateException("No participant " + participantId + " in match " + matchId);
	}

	/** The signed-in player's participant id. */
	String myParticipantId() {
		return getParticipantId(Games.Players.getCurrentPlayerId(null));
	}

	ArrayList<Participant> getParticipants() {
		return participants;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(matchId);
		dest.writeStringList(getParticipantIds());
		dest.writeInt(status);
		dest.writeString(pendingParticipantId);
		dest.writeByteArray(data);
	}
}
