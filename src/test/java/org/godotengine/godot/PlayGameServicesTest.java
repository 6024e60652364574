/*
 * Drives the PlayGameServices singleton through Start.call, playing the service and the user. A
 * test signs in, calls a method, answers the screen it starts with Start.answer, or delivers
 * updates and invitations through Games. It then checks the recorded signals and the intents of
 * started activities. The helpers write, newMatch, match and choose build the saves, matches and
 * inbox picks that several tests share. Each test begins with a fresh launch and init "1", signed
 * out.
 */
package org.godotengine.godot;

import static org.godotengine.godot.Start.lastStarted;
import static org.godotengine.godot.StartTest.last;
import static org.godotengine.godot.StartTest.signals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerLevelInfo;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayGameServicesTest {

	@Before
	public void init() throws Exception {
		Start.launch();
		pgs("init", "1");
	}

	static Object pgs(String method, String... args) throws Exception {
		return Start.call("PlayGameServices." + method, args);
	}

	@Test
	public void signsInAndOut() throws Exception {
		// is_logged_in returns a Boolean, so it compares equal to false and true.
		assertEquals(false, pgs("is_logged_in"));
		pgs("sign_in");
		assertEquals(1, signals("signed_in").size());
		assertEquals(true, pgs("is_logged_in"));

		pgs("sign_out");
		assertEquals(false, pgs("is_logged_in"));

		pgs("sign_in");
		// Destroying the activity is expected to sign out; idle runs any work that destroy leaves
		// pending.
		Start.controller.destroy();
		Start.idle();
		assertEquals(false, pgs("is_logged_in"));
	}

	@Test
	public void callsThatNeedTheConnectionSignalNotSignedInBeforeSignIn() throws Exception {
		// The placeholder arguments only have to match each method's parameter count, since
		// Start.call rejects any other count.
		String[][] calls = {
				{"leaderboard_submit", "board", "1"}, {"leaderboard_show", "board"},
				{"achievement_unlock", "a"}, {"achievement_increment", "a", "1"}, {"achievement_show_list"},
				{"saved_games_show", "Saves", "5"}, {"saved_games_write", "res://cover.png", "d", "data", "saved"},
				{"video_recording"}, {"player_get_stats"}, {"player_get_data", "player_1"}, {"player_get_current_id"},
				{"turn_based_start_new", "1", "1", "false"}, {"turn_based_inbox"}, {"turn_based_take_turn", "d", "m", "-"},
				{"turn_based_finish", "d", "m", "p_1", "0", "1"}, {"turn_based_leave", "true", "m", "-"},
				{"turn_based_rematch", "m"}, {"turn_based_get_participiant_name", "p_1"},
				{"turn_based_invitation_inbox"}, {"turn_based_dismiss", "m"}};
		for (String[] call : calls) {
			pgs(call[0], Arrays.copyOfRange(call, 1, call.length));
			// Each refused call signals not_signed_in with its own method name.
			assertEquals(call[0], last("not_signed_in").args[0]);
		}
		// Exactly one recorded call per attempt means nothing but not_signed_in was signalled.
		assertEquals(calls.length, GodotLib.calls.size());
		assertTrue(Start.started.isEmpty());
	}

	@Test
	public void leaderboardScoreReachesTheBoardAndItsScreenEnds() throws Exception {
		pgs("sign_in");
		pgs("leaderboard_submit", "board_7", "120");
		pgs("leaderboard_show", "board_7");

		assertEquals("board_7", lastStarted().getStringExtra("leaderboard_id"));
		// The submitted score reaches the board screen as a long extra.
		assertEquals(120, lastStarted().getLongExtra("score", 0));
		// Answering the board screen, here with RESULT_OK, ends it with on_activity_ended.
		Start.answer(Activity.RESULT_OK, null);
		assertEquals(1, signals("on_activity_ended").size());
	}

	@Test
	public void achievementsReachTheServiceAndShowInTheirList() throws Exception {
		pgs("sign_in");
		pgs("achievement_unlock", "ach_unlocked");
		pgs("achievement_increment", "ach_steps", "3");
		pgs("achievement_show_list");

		assertTrue(lastStarted().getStringArrayListExtra("unlocked").contains("ach_unlocked"));
		// The list screen carries the unlocked ids and the steps added per achievement.
		assertEquals(3, lastStarted().getBundleExtra("steps").getInt("ach_steps"));
	}

	static String write(String data) throws Exception {
		pgs("saved_games_write", "res://cover.png", "first save", data, "saved");
		// The first argument of the saved signal is the unique name the new save was given.
		return (String) last("saved").args[0];
	}

	@Test
	public void savedGamesAreWrittenLoadedAndUpdated() throws Exception {
		pgs("sign_in");
		String name = write("data1");
		assertTrue(name.startsWith("snapshotTemp-"));

		pgs("saved_games_load", name);
		assertEquals("data1", last("saved_games_loaded").args[0]);

		// An update signals saved_games_updated once, and a later load returns the new data.
		pgs("saved_games_update", name, "data2");
		assertEquals(1, signals("saved_games_updated").size());
		pgs("saved_games_load", name);
		assertEquals("data2", last("saved_games_loaded").args[0]);
	}

	@Test
	public void aConflictingSaveIsResolvedToTheNewestBeforeTheUpdate() throws Exception {
		pgs("sign_in");
		String name = write("data1");
		// Another device opens the save, and commits after this one has updated it.
		Snapshot other = Games.Snapshots.open(null, name, false).await().getSnapshot();
		pgs("saved_games_update", name, "data2");
		other.getSnapshotContents().writeBytes("data3".getBytes());
		Games.Snapshots.commitAndClose(null, other, new SnapshotMetadataChange.Builder().setDescription("other device").build());

		// The expected result is that the conflict is settled toward the newest commit, so "other
		// device" stays as the description, and "data4" is then written on top.
		pgs("saved_games_update", name, "data4");
		pgs("saved_games_load", name);
		assertEquals("data4", last("saved_games_loaded").args[0]);
		pgs("saved_games_show", "Saves", "100");
		for (SnapshotMetadata shown : lastStarted().<SnapshotMetadata>getParcelableArrayListExtra("snapshots")) {
			if (shown.getUniqueName().equals(name)) {
				assertEquals("other device", shown.getDescription());
			}
		}
	}

	@Test
	public void savedGamesPickerLoadsTheChosenSaveOrAsksForANewOne() throws Exception {
		pgs("sign_in");
		String name = write("data1");
		pgs("saved_games_show", "Saves", "5");
		assertEquals("Saves", lastStarted().getStringExtra("title"));
		// The picker's first entry is the newest save, the one just written.
		SnapshotMetadata newest = lastStarted().<SnapshotMetadata>getParcelableArrayListExtra("snapshots").get(0);
		assertEquals(name, newest.getUniqueName());

		// Picking a save signals snapshot_load with its name; asking for a new one signals
		// snapshot_new.
		Start.answer(Activity.RESULT_OK, new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_METADATA, newest));
		assertEquals(name, last("snapshot_load").args[0]);
		Start.answer(Activity.RESULT_OK, new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_NEW, true));
		assertEquals(1, signals("snapshot_new").size());
	}

	@Test
	public void videoRecordingStartsTheCaptureOverlay() throws Exception {
		pgs("sign_in");
		pgs("video_recording");
		assertEquals("com.google.android.gms.games.SHOW_CAPTURE_OVERLAY", lastStarted().getAction());
		// A cancelled overlay also ends with on_activity_ended.
		Start.answer(Activity.RESULT_CANCELED, null);
		assertEquals(1, signals("on_activity_ended").size());
	}

	@Test
	public void playerStatsAndDataAnswerForTheSignedInPlayer() throws Exception {
		pgs("sign_in");
		pgs("player_get_stats");
		// The stats arrive as one JSON string whose values are text, so numbers are parsed from
		// strings.
		JSONObject stats = new JSONObject((String) last("player_stats").args[0]);
		assertTrue(Integer.parseInt(stats.getString("number_of_sessions")) >= 1);
		assertEquals("-1.0", stats.getString("churn_probability"));

		assertEquals("player_1", pgs("player_get_current_id"));
		pgs("player_get_data", "player_1");
		Object[] data = last("player_data").args;
		// The first three arguments are the id and the name twice; the fourth contains the id, and
		// the fifth is empty.
		assertEquals(Arrays.asList("player_1", "Player 1", "Player 1"), Arrays.asList(data).subList(0, 3));
		assertTrue(data[3].toString().contains("player_1"));
		assertEquals("", data[4]);

		pgs("player_get_data", "somebody_else");
		// An id other than the signed-in player's adds no player_data signal, so the count stays
		// at one.
		assertEquals(1, signals("player_data").size());
	}

	/** Starts a match with one invited friend through the opponents picker; returns its id. */
	static String newMatch() throws Exception {
		// Picking one friend starts the match on this player's turn, and args[1] of that signal is
		// the match id.
		pgs("turn_based_start_new", "1", "1", "false");
		ArrayList<String> invitees = new ArrayList<>(Arrays.asList("friend"));
		Start.answer(Activity.RESULT_OK, new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, invitees));
		return (String) last("turn_based_my_turn").args[1];
	}

	static TurnBasedMatch match(String id, int status, String pendingParticipantId) {
		ArrayList<Participant> participants = new ArrayList<>();
		// The order matches the started match: p_1 is the signed-in player_1 and p_2 the friend,
		// with "state" as the match data.
		participants.add(new Participant("p_1", new Player("player_1", "Player 1", new PlayerLevelInfo(0))));
		participants.add(new Participant("p_2", new Player("friend", "friend", new PlayerLevelInfo(0))));
		return new TurnBasedMatch(id, participants, status, pendingParticipantId, "state".getBytes());
	}

	@Test
	public void aNewMatchStartsFromThePickerOrTheCancelledPickerEnds() throws Exception {
		pgs("sign_in");
		pgs("turn_based_start_new", "1", "3", "false");
		// The second argument of turn_based_start_new is passed to the picker as max_players.
		assertEquals(3, lastStarted().getIntExtra("max_players", 0));
		Start.answer(Activity.RESULT_CANCELED, null);
		assertEquals(1, signals("on_activity_ended").size());

		String id = newMatch();
		Object[] args = last("turn_based_my_turn").args;
		// A new match has empty data, this player is p_1, and every participant id follows as an
		// array.
		assertEquals("", args[0]);
		assertEquals("p_1", args[2]);
		assertArrayEquals(new String[]{"p_1", "p_2"}, (String[]) args[3]);
		assertEquals("friend", pgs("turn_based_get_participiant_name", "p_2"));
		assertTrue(id.startsWith("match_"));
	}

	@Test
	public void matchUpdatesSignalByStatusAndTurn() throws Exception {
		pgs("sign_in");
		String id = newMatch();
		// Each row is the expected signal, the match status and the pending participant. ACTIVE
		// gives my_turn when p_1 is pending and their_turn when p_2 is.
		String[][] expected = {
				{"turn_based_their_turn", "" + TurnBasedMatch.MATCH_STATUS_ACTIVE, "p_2"},
				{"turn_based_my_turn", "" + TurnBasedMatch.MATCH_STATUS_ACTIVE, "p_1"},
				{"turn_based_auto_matching", "" + TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING, "p_1"},
				{"turn_based_expired", "" + TurnBasedMatch.MATCH_STATUS_EXPIRED, "p_1"},
				{"turn_based_canceled", "" + TurnBasedMatch.MATCH_STATUS_CANCELED, "p_1"}};
		for (String[] update : expected) {
			GodotLib.calls.clear();
			// The update comes as if from the service; idle runs its posted handling before the
			// check.
			Games.TurnBasedMultiplayer.deliver(match(id, Integer.parseInt(update[1]), update[2]));
			Start.idle();
			assertEquals(update[0], GodotLib.calls.get(0).method);
			// Every update signal starts with the match data, the match id and this player's
			// participant id.
			assertEquals(Arrays.asList("state", id, "p_1"), Arrays.asList(GodotLib.calls.get(0).args).subList(0, 3));
		}

		// A match that another player completed is finished here too, without participant results.
		GodotLib.calls.clear();
		// A COMPLETE update without a pending participant signals turn_based_completed with the
		// data only.
		Games.TurnBasedMultiplayer.deliver(match(id, TurnBasedMatch.MATCH_STATUS_COMPLETE, null));
		Start.idle();
		assertArrayEquals(new Object[]{"state"}, last("turn_based_completed").args);
	}

	@Test
	public void aMatchIsPlayedFinishedAndPlayedAgain() throws Exception {
		pgs("sign_in");
		String id = newMatch();
		// Passing the turn to p_2 signals nothing, so only the my_turn from newMatch remains.
		pgs("turn_based_take_turn", "move1", id, "p_2");
		assertEquals(1, signals("turn_based_my_turn").size());
		pgs("turn_based_take_turn", "move2", id, "p_1");
		// While the turn is with p_2, a further take_turn adds no my_turn signal.
		assertEquals(1, signals("turn_based_my_turn").size());

		Games.TurnBasedMultiplayer.deliver(match(id, TurnBasedMatch.MATCH_STATUS_ACTIVE, "p_1"));
		Start.idle();
		// Once the update hands the turn back to p_1, taking a turn to p_1 signals my_turn with
		// the new data.
		pgs("turn_based_take_turn", "move3", id, "p_1");
		assertEquals("move3", last("turn_based_my_turn").args[0]);

		// The comma lists become arrays through Start.convert, according to each parameter's type.
		pgs("turn_based_finish", "end", id, "p_1,p_2", "0,1", "1,2");
		assertArrayEquals(new Object[]{"end"}, last("turn_based_completed").args);

		pgs("turn_based_rematch", id);
		String rematch = (String) last("turn_based_my_turn").args[1];
		// A rematch starts a new match on this player's turn under a different id.
		assertNotEquals(id, rematch);

		pgs("turn_based_dismiss", id);
		pgs("turn_based_inbox");
		ArrayList<TurnBasedMatch> shown = lastStarted().getParcelableArrayListExtra("matches");
		// The dismissed match no longer appears in the inbox, while the rematch does.
		assertTrue(shown.stream().noneMatch(m -> m.getMatchId().equals(id)));
		assertTrue(shown.stream().anyMatch(m -> m.getMatchId().equals(rematch)));
	}

	/** Chooses the match of that id in the match inbox. */
	static void choose(String id) throws Exception {
		// Clearing first makes calls.get(0) the signal of this selection.
		GodotLib.calls.clear();
		pgs("turn_based_inbox");
		for (TurnBasedMatch shown : lastStarted().<TurnBasedMatch>getParcelableArrayListExtra("matches")) {
			if (shown.getMatchId().equals(id)) {
				// Only the match with that id is answered; if none matches, nothing is answered.
				Start.answer(Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_TURN_BASED_MATCH, shown));
			}
		}
	}

	@Test
	public void aMatchChosenInTheInboxSignalsByStatusAndTurn() throws Exception {
		pgs("sign_in");
		String mine = newMatch();
		choose(mine);
		assertEquals("turn_based_my_turn_selected", GodotLib.calls.get(0).method);

		pgs("turn_based_take_turn", "move1", mine, "p_2");
		choose(mine);
		// After passing the turn to p_2, selecting the match signals their_turn_selected.
		assertEquals("turn_based_their_turn_selected", GodotLib.calls.get(0).method);

		String finished = newMatch();
		pgs("turn_based_finish", "end", finished, "p_1,p_2", "0,1", "1,2");
		choose(finished);
		// Selected from the inbox, a finished match signals its data, id and this player's id. A
		// delivered COMPLETE update gives the data alone.
		assertEquals(Arrays.asList("end", finished, "p_1"), Arrays.asList(last("turn_based_completed").args).subList(0, 3));

		String left = newMatch();
		pgs("turn_based_leave", "true", left, "p_2");
		choose(left);
		// A match this player left shows as canceled when selected.
		assertEquals("turn_based_canceled", GodotLib.calls.get(0).method);
	}

	@Test
	public void turnBasedInvitationsAreSignalledAndOneAcceptedInTheInboxStartsItsMatch() throws Exception {
		pgs("sign_in");
		Participant inviter = new Participant("p_1", new Player("friend", "friend", new PlayerLevelInfo(0)));
		Invitation invitation = new Invitation("inv_1", Invitation.INVITATION_TYPE_TURN_BASED, inviter, 1234L);
		Games.Invitations.deliver(invitation);
		Games.Invitations.deliver(new Invitation("inv_2", Invitation.INVITATION_TYPE_REAL_TIME, inviter, 5678L));
		Start.idle();

		// Only the turn-based invitation is signalled; the real-time one is ignored.
		assertEquals(1, signals("turn_based_invitation_received").size());
		// The arguments are the invitation id, the inviter's player name and the 1234 as a long.
		assertArrayEquals(new Object[]{"inv_1", "friend", 1234L}, last("turn_based_invitation_received").args);

		pgs("turn_based_invitation_inbox");
		assertEquals("com.google.android.gms.games.SHOW_INVITATIONS", lastStarted().getAction());
		Start.answer(Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, invitation));
		// Accepting puts this player in the match as p_2, with the inviter as p_1.
		assertEquals("p_2", last("turn_based_my_turn").args[2]);
		assertEquals("friend", pgs("turn_based_get_participiant_name", "p_1"));
	}
}
