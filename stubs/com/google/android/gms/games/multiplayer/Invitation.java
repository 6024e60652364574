/* Stand-in for Play Games' Invitation: an invitation to a match, from one participant. */
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class Invitation implements Parcelable {

	public static final int INVITATION_TYPE_REAL_TIME = 0;
	public static final int INVITATION_TYPE_TURN_BASED = 1;

	private final String invitationId;
	private final int invitationType;
	private final Participant inviter;
	private final long creationTimestamp;

	public Invitation(String invitationId, int invitationType, Participant inviter, long creationTimestamp) {
		this.invitationId = invitationId;
		this.invitationType = invitationType;
		this.inviter = inviter;
		this.creationTimestamp = creationTimestamp;
	}

	public String getInvitationId() {
		return invitationId;
	}

	public int getInvitationType() {
		return invitationType;
	}

	public Participant getInviter() {
		return inviter;
	}

	public long getCreationTimestamp() {
		return creationTimestamp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Only the inviter's participant id is written, and no CREATOR reads the parcel back, unlike
	 * Play Games, whose invitations travel whole in Intent extras.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(invitationId);
		dest.writeInt(invitationType);
		dest.writeString(inviter.getParticipantId());
		dest.writeLong(creationTimestamp);
	}
}
