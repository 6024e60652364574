/*
 * Stand-in for Play Games' TurnBasedMultiplayer service: keeps the signed-in player's matches and
 * the one registered update listener (a new registration replaces it). Only the player whose
 * turn it is may take it, finish the match or leave during it; a complete match can be played
 * again. The servers that would pass on other players' moves are not rebuilt: deliver() hands an
 * updated match on as they would.
 */
package com.google.android.gms.games.multiplayer.turnbased;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerLevelInfo;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.ParticipantResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TurnBasedMultiplayer {

	public static class MatchResult implements Result {
		private final Status status;
		private final TurnBasedMatch match;

		MatchResult(int statusCode, TurnBasedMatch match) {
			this.status = new Status(statusCode, "match " + statusCode);
			this.match = match;
		}

		@Override
		public Status getStatus() {
			return status;
		}

		public TurnBasedMatch getMatch() {
			return match;
		}
	}

	public static class InitiateMatchResult extends MatchResult {
		InitiateMatchResult(int statusCode, TurnBasedMatch match) {
			super(statusCode, match);
		}
	}

	public static class UpdateMatchResult extends MatchResult {
		UpdateMatchResult(int statusCode, TurnBasedMatch match) {
			super(statusCode, match);
		}
	}

	private final Map<String, TurnBasedMatch> matches = new LinkedHashMap<>();
	private OnTurnBasedMatchUpdateReceivedListener listener;
	private int matchCount;

	/** The opponents picker, with the numbers of players that it asks for. */
	public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers, boolean allowAutomatch) {
		return new Intent("com.google.android.gms.games.SELECT_OPPONENTS")
				.putExtra("min_players", minPlayers)
				.putExtra("max_players", maxPlayers)
				.putExtra("allow_automatch", allowAutomatch);
	}

	/** The match inbox, with the player's matches. */
	public Intent getInboxIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.SHOW_MULTIPLAYER_INBOX")
				.putParcelableArrayListExtra("matches", new ArrayList<>(matches.values()));
	}

	/** A new match of the signed-in player and the invited players, the signed-in player to move first. */
	public PendingResult<InitiateMatchResult> createMatch(GoogleApiClient client, TurnBasedMatchConfig config) {
		// The client is ignored; Play Games requires it connected for every call here.
		ArrayList<String> playerIds = new ArrayList<>();
		playerIds.add(Games.Players.getCurrentPlayerId(client));
		playerIds.addAll(config.invitedPlayerIds);
		ArrayList<Participant> participants = new ArrayList<>();
		for (String playerId : playerIds) {
			participants.add(participant(participants.size() + 1, playerId));
		}
		Bundle criteria = config.autoMatchCriteria;
		int status = criteria != null && criteria.getInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS) > 0
				? TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING : TurnBasedMatch.MATCH_STATUS_ACTIVE;
		return start(participants, status, "p_1");
	}

	/** Joins the match of a received invitation: its inviter and the signed-in player, who moves first. */
	public PendingResult<InitiateMatchResult> acceptInvitation(GoogleApiClient client, String invitationId) {
		Invitation invitation = Games.Invitations.take(invitationId);
		if (invitation == null) {
			return new PendingResult<>(new InitiateMatchResult(GamesStatusCodes.STATUS_MATCH_NOT_FOUND, null));
		}
		ArrayList<Participant> participants = new ArrayList<>();
		participants.add(invitation.getInviter());
		participants.add(participant(participants.size() + 1, Games.Players.getCurrentPlayerId(client)));
		return start(participants, TurnBasedMatch.MATCH_STATUS_ACTIVE, participants.get(1).getParticipantId());
	}

	/** The stand-in knows other players only by their ids. */
	private static Participant participant(int number, String playerId) {
		return new Participant("p_" + number, new Player(playerId, playerId, new PlayerLevelInfo(0)));
	}

	/** A new match, numbered in order and kept, with its first turn given to that participant. */
	private PendingResult<InitiateMatchResult> start(ArrayList<Participant> participants, int status, String turnParticipantId) {
		TurnBasedMatch match = new TurnBasedMatch("match_" + (++matchCount), participants, status, turnParticipantId, null);
		matches.put(match.getMatchId(), match);
		return new PendingResult<>(new InitiateMatchResult(GamesStatusCodes.STATUS_OK, match));
	}

	public void registerMatchUpdateListener(GoogleApiClient client, OnTurnBasedMatchUpdateReceivedListener listener) {
		this.listener = listener;
	}

	public PendingResult<UpdateMatchResult> takeTurn(GoogleApiClient client, String matchId, byte[] matchData, String pendingParticipantId) {
		TurnBasedMatch match = matches.get(matchId);
		int status = check(match);
		if (status == GamesStatusCodes.STATUS_OK) {
			// Any size is kept, unlike Play Games, which limits match data to
			// getMaxMatchDataSize() bytes.
			match.data = matchData;
			match.pendingParticipantId = pendingParticipantId;
		}
		return new PendingResult<>(new UpdateMatchResult(status, match));
	}

	/** Finishes the match for the signed-in player; results are kept with it. */
	public PendingResult<UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId, byte[] matchData, List<ParticipantResult> results) {
		TurnBasedMatch match = matches.get(matchId);
		int status = check(match);
		if (status == GamesStatusCodes.STATUS_OK) {
			match.data = matchData;
			match.status = TurnBasedMatch.MATCH_STATUS_COMPLETE;
			match.finished.add(match.myParticipantId());
			match.results.addAll(results);
		}
		return new PendingResult<>(new UpdateMatchResult(status, match));
	}

	/** Finishes the match with its data as it stands and no results. */
	public PendingResult<UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId) {
		TurnBasedMatch match = matches.get(matchId);
		return finishMatch(client, matchId, match == null ? null : match.data, new ArrayList<ParticipantResult>());
	}

	/** The signed-in player leaves; a match left with fewer than two players is canceled. */
	public PendingResult<UpdateMatchResult> leaveMatchDuringTurn(GoogleApiClient client, String matchId, String pendingParticipantId) {
		TurnBasedMatch match = matches.get(matchId);
		int status = check(match);
		if (status == GamesStatusCodes.STATUS_OK) {
			match.left.add(match.myParticipantId());
			match.pendingParticipantId = pendingParticipantId;
			if (match.getParticipants().size() - match.left.size() < 2) {
				match.status = TurnBasedMatch.MATCH_STATUS_CANCELED;
			}
		}
		return new PendingResult<>(new UpdateMatchResult(status, match));
	}

	/** A new match of the same players, once the match is complete. */
	public PendingResult<InitiateMatchResult> rematch(GoogleApiClient client, String matchId) {
		TurnBasedMatch match = matches.get(matchId);
		if (match == null || match.getStatus() != TurnBasedMatch.MATCH_STATUS_COMPLETE) {
			return new PendingResult<>(new InitiateMatchResult(match == null ? GamesStatusCodes.STATUS_MATCH_NOT_FOUND
					: GamesStatusCodes.STATUS_MATCH_ERROR_INVALID_MATCH_STATE, match));
		}
		TurnBasedMatchConfig config = new TurnBasedMatchConfig();
		for (Participant participant : match.getParticipants()) {
			if (!participant.getPlayer().getPlayerId().equals(Games.Players.getCurrentPlayerId(client))) {
				config.invitedPlayerIds.add(participant.getPlayer().getPlayerId());
			}
		}
		return createMatch(client, config);
	}

	/** Takes the match out of the player's inbox. */
	public void dismissMatch(GoogleApiClient client, String matchId) {
		matches.remove(matchId);
	}

	/** An updated match arrives: it is kept, and the listener gets it through the main looper. */
	public void deliver(final TurnBasedMatch match) {
		matches.put(match.getMatchId(), match);
		final OnTurnBasedMatchUpdateReceivedListener receiver = listener;
		if (receiver != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					receiver.onTurnBasedMatchReceived(match);
				}
			});
		}
	}

	/** A match can be played on only when it exists and it is the signed-in player's turn. */
	private static int check(TurnBasedMatch match) {
		if (match == null) {
			return GamesStatusCodes.STATUS_MATCH_NOT_FOUND;
		}
		return match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN
				? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_MATCH_ERROR_INVALID_MATCH_STATE;
	}
}
