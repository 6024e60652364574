/*
 * Stand-in for Play Games' Invitations service: keeps the signed-in player's invitations and the
 * one registered listener (a new registration replaces it). The servers that would send
 * invitations are not rebuilt: deliver() hands one on as they would.
 */
package com.google.android.gms.games.multiplayer;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

public class Invitations {

	private final ArrayList<String> invitationIds = new ArrayList<>();
	private OnInvitationReceivedListener listener;

	public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
		this.listener = listener;
	}

	/** The invitation inbox, with the ids of the invitations received. */
	public Intent getInvitationInboxIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.SHOW_INVITATIONS")
				.putStringArrayListExtra("invitation_ids", new ArrayList<>(invitationIds));
	}

	/** An invitation arrives: it is kept, and the listener gets it through the main looper. */
	public void deliver(final Invitation invitation) {
		invitationIds.add(invitation.getInvitationId());
		final OnInvitationReceivedListener receiver = listener;
		if (receiver != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					receiver.onInvitationReceived(invitation);
				}
			});
		}
	}
}
