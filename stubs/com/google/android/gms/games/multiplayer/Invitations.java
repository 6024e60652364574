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
import java.util.LinkedHashMap;
import java.util.Map;

public class Invitations {

	private final Map<String, Invitation> invitations = new LinkedHashMap<>();
	private OnInvitationReceivedListener listener;

	public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
		this.listener = listener;
	}

	/** The invitation inbox, with the ids of the invitations received. */
	public Intent getInvitationInboxIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.SHOW_INVITATIONS")
				.putStringArrayListExtra("invitation_ids", new ArrayList<>(invitations.keySet()));
	}

	/** Takes the invitation of that id out of the inbox, once it is accepted; null if there is none. */
	public Invitation take(String invitationId) {
		return invitations.remove(invitationId);
	}

	/** An invitation arrives: it is kept, and the listener gets it through the main looper. */
	public void deliver(final Invitation invitation) {
		invitations.put(invitation.getInvitationId(), invitation);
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
