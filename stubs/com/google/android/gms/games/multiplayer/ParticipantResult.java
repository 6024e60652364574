/* Stand-in for Play Games' ParticipantResult: how one participant ended a match. */
package com.google.android.gms.games.multiplayer;

public class ParticipantResult {

	private final String participantId;
	private final int result;
	private final int placing;

	public ParticipantResult(String participantId, int result, int placing) {
		this.participantId = participantId;
		this.result = result;
		this.placing = placing;
	}

	@Override
	public String toString() {
		return participantId + ": result " + result + ", place " + placing;
	}
}
