/*
 * Bridges Google Play Games Services into a Godot engine singleton: the script calls the
 * registered methods, and results come back as named callbacks sent through GodotLib.calldeferred
 * to the instance id given to init. init builds the GoogleApiClient on the UI thread and sign_in
 * connects it; most public calls first check that client and, when it is not connected, report
 * not_signed_in instead of acting. Saved-game work runs in AsyncTasks that block on await() in the
 * background and share process_snapshot_open_result for conflict handling. Screens launched with
 * startActivityForResult return through onMainActivityResult, keyed by the RC_ and REQUEST_ codes,
 * and turn-based results funnel through processResult and updateMatch, which keep the latest match
 * in the match field.
 */
package org.godotengine.godot;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.Players;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdateReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.games.stats.Stats;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements OnInvitationReceivedListener so that, once onConnected registers this object,
 * incoming invitations reach onInvitationReceived.
 */
public class PlayGameServices extends Godot.SingletonBase implements OnInvitationReceivedListener
{

	private Activity activity;
	/**
	 * Instance id given to init and passed as the first argument of every GodotLib.calldeferred;
	 * it stays 0 until init runs.
	 */
	private int deviceID;
	/**
	 * Null until the UI-thread runnable posted by init has built it; nearly every method checks it
	 * for null first and then does nothing, without any signal.
	 */
	private GoogleApiClient googleApiClient;

	/**
	 * Of these flags, isGooglePlayConnected is set in onConnected and cleared in disconnect;
	 * is_logged_in, disconnect, saved_games_show and saved_games_write read it, while most other
	 * calls test hasConnectedApi(Games.API) instead.
	 */
	private Boolean
		isRequestingSignIn = false,
		isGooglePlayConnected = false,
		isResolvingConnectionFailure = false;


	/**
	 * Request codes for startActivityForResult; onMainActivityResult switches on them, and codes
	 * without a branch of their own there, such as REQUEST_ACHIEVEMENTS and REQUEST_LEADERBOARD,
	 * fall to the default branch and produce on_activity_ended.
	 */
	static private final int RC_SIGN_IN = 9001;
	static private final int REQUEST_ACHIEVEMENTS = 9002;
	private static final int RC_SAVE_SNAPSHOT = 9008;
	private static final int RC_VIDEO_RECORD = 9007;
	private static final int RC_SAVED_GAMES = 9009;
	private final static int REQUEST_LEADERBOARD = 1002;
	private final static int RC_SIGN_RES = 9010;
	private static final int RC_TURN_BASED_START = 9020;
	private static final int RC_TURN_BASED_SHOW = 9021;
	private static final int RC_INVITATION_INBOX = 9022;

	private static final String TAG = "godot";

	/**
	 * Bounds process_snapshot_open_result, which counts its own calls: with 3, a conflict is
	 * resolved and rechecked at most twice, and a third conflict is resolved but then given up on,
	 * returning null.
	 */
	private int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;

	/**
	 * Most recent turn-based match, overwritten by both processResult overloads, updateMatch and
	 * the RC_TURN_BASED_SHOW branch; turn_based_get_participiant_name reads it and returns ""
	 * while it is still null.
	 */
	TurnBasedMatch match = null;


	public static Godot.SingletonBase initialize(Activity p_activity)
	{
		return new PlayGameServices(p_activity);
	}

	public PlayGameServices(Activity p_activity) {
		activity = p_activity;

		// Each name listed here matches a public method of this class with the same name;
		// disconnect, though public, is not in the list.
		registerClass("PlayGameServices", new String[]
				{
						"init", "sign_in", "sign_out", "is_logged_in",
						"leaderboard_submit", "leaderboard_show",
						"achievement_unlock", "achievement_increment", "achievement_show_list",
						"saved_games_show", "saved_games_write", "saved_games_load", "saved_games_update",
						"video_recording",
						"player_get_stats", "player_get_data", "player_get_current_id",
						"turn_based_start_new", "turn_based_inbox", "turn_based_finish", "turn_based_take_turn", "turn_based_leave",
						"turn_based_invitation_inbox", "turn_based_rematch", "turn_based_get_participiant_name", "turn_based_dismiss"
				});
	}

	/**
	 * Runs disconnect, which both signs out of Games and disconnects the client when it is
	 * connected.
	 */
	protected void onMainDestroy() {
		disconnect();
	}

	// ============ GENERIC INTERFACE FUNCTIONS ============ //
	public void init(final int myDeviceID)	{
		// Stored before posting, so the connection callbacks built below, which fire later on
		// connect attempts, all report to this id.
		deviceID = myDeviceID;
		// The client is built on the UI thread, so sign_in checks for it there, after this has run.
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{

				// Builds the client but does not connect it; connecting is left to sign_in, and
				// the callbacks below serve every later connect attempt.
				googleApiClient = new GoogleApiClient.Builder(activity)
						.addApi(Games.API)
						.addScope(Games.SCOPE_GAMES)
						.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
							@Override
							public void onConnected(Bundle bundle) {
								// Set before signed_in is sent, so is_logged_in already answers
								// true when the script handles that signal.
								isGooglePlayConnected = true;
								// Registering here means onInvitationReceived only fires after a
								// successful connection; the registration is repeated on each
								// reconnect.
								Games.Invitations.registerInvitationListener(googleApiClient, PlayGameServices.this);
								Log.i(TAG, "PlayGameServices: connection callbacks onConnected connected games" +String.valueOf(googleApiClient.hasConnectedApi(Games.API)));
								GodotLib.calldeferred(deviceID, "signed_in", new Object[] {});
							}

							@Override
							public void onConnectionSuspended(int i) {
								Log.i(TAG, "PlayGameServices: connection callbacks onConnectionSuspended int cause " +String.valueOf(i));
							}
						})
						.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
							/**
							 * Called when there was an error connecting the client to the service.
							 */
							@Override
							public void onConnectionFailed(ConnectionResult connectionResult) {
								Log.i(TAG, "PlayGameServices: onConnectionFailed result code: " + connectionResult);
								// connection_failed is sent for every failure, before any
								// resolution is tried, with the error message and error code as
								// arguments; a failure that is then resolved may therefore be
								// followed by signed_in.
								GodotLib.calldeferred(deviceID, "connection_failed", new Object[] {connectionResult.getErrorMessage(),connectionResult.getErrorCode()});

								Log.i(TAG, "PlayGameServices: onConnectionFailed result code: " + String.valueOf(connectionResult.getErrorCode()));
								//Resolve  connection if required
								if (connectionResult.getErrorCode() == ConnectionResult.RESOLUTION_REQUIRED) {
									try {
										connectionResult.startResolutionForResult(activity, RC_SIGN_RES);
										Log.i(TAG, "Resolution: ");

									} catch (IntentSender.SendIntentException e) {
										Log.i(TAG, "PlayGameServices: onResolutionFailed result code: " + e.getMessage());
									}
								} else if (connectionResult.hasResolution()) {
									try {
										activity.startIntentSenderForResult(connectionResult.getResolution().getIntentSender(), RC_SIGN_IN, null, 0, 0, 0);
										Log.i(TAG, "Has Resolution: start activity");
									} catch (IntentSender.SendIntentException e) {
										// There was an error with the resolution intent. Try again.
										googleApiClient.connect();
										Log.i(TAG, "Has Resolution: connect");
									}
								}
							}
						})
						.build();
				Log.i(TAG, "PlayGameServices: signing in to Google Play Game Services... init");
			}
		});
	}

	public void sign_in()
	{
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Calling sign_in before init finds the client null and does nothing, with no
				// signal sent; otherwise onConnected or onConnectionFailed reports the outcome.
				if (googleApiClient != null) {
					googleApiClient.connect();
					Log.i(TAG, "PlayGameServices: signing in to Google Play Game Services... GoogleAPIClient.connect()");
				}
			}
		});
	}

	public void sign_out()
	{
		disconnect();
	}

	public void disconnect()
	{
		// The null check runs on the calling thread and the connection checks on the UI thread; if
		// the client is not connected, or the flag is already false, only the log line runs.
		if(googleApiClient != null) {
			activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					if (googleApiClient.hasConnectedApi(Games.API) && isGooglePlayConnected) {
						Games.signOut(googleApiClient);
						googleApiClient.disconnect();
						isGooglePlayConnected = false;
					}
					Log.i(TAG, "PlayGameServices: disconnecting from Google Play Game Services...");
				}
			});
		}
	}

	public boolean is_logged_in() {
		// hasConnectedApi reflects the client itself, while the flag changes only in onConnected
		// and disconnect, so both are required along with a non-null client.
		return googleApiClient != null && googleApiClient.hasConnectedApi(Games.API) && isGooglePlayConnected;
	}

	public void saved_games_show(final String title, final int maxNumberOfSavedGamesToShow)
	{
		if(googleApiClient != null) {
			if (isGooglePlayConnected) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// Both booleans are true, so the picker offers an entry for a new save and
						// allows deleting; the choice arrives in the RC_SAVED_GAMES branch as
						// snapshot_load or snapshot_new.
						Intent savedGamesIntent = Games.Snapshots.getSelectSnapshotIntent(googleApiClient,
								title, true, true, maxNumberOfSavedGamesToShow);
						activity.startActivityForResult(savedGamesIntent, RC_SAVED_GAMES);
					}
				});
				Log.i(TAG, "PlayGameServices: saved_games_show");
			} else {
				GodotLib.calldeferred(deviceID, "not_signed_in", new Object[]{"saved_games_show"});
			}
		}
	}

	public void saved_games_write(final String image_path, final String description, final String data, final  String callback) {
		if(googleApiClient != null) {
			if (isGooglePlayConnected) {
				final Bitmap bmp = get_bitmap_from_file(image_path);
				byte[] bytes;
				try {
					bytes = data.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					throw new AssertionError("UTF-8 is unknown");
				}
				// Null metadata makes save_snapshot open a snapshot under a fresh random name, so
				// each call adds a new saved game; callback names the signal that then receives
				// that snapshot's unique name.
				save_snapshot(null, description, bmp, bytes, callback);
				Log.i(TAG, "PlayGameServices: saved_games_write");
			} else {
				GodotLib.calldeferred(deviceID, "not_signed_in", new Object[]{"saved_games_write"});
			}
		}
	}

	public void saved_games_load(final String current_save_name) {
		if(googleApiClient != null) {
			// Unlike saved_games_write, this does not test isGooglePlayConnected or send
			// not_signed_in.
			AsyncTask<Void, Void, String> task = (new AsyncTask<Void, Void, String>() {

				@Override
				protected String doInBackground(Void... params) {
					// Open the saved game using its name.
					Snapshots.OpenSnapshotResult result = Games.Snapshots.open(googleApiClient,
							current_save_name, true /* createIfMissing */).await();


					// Check the result of the open operation
					byte[] saveGameData = null;
					// With createIfMissing true, an unknown name creates a snapshot rather than
					// failing; conflict statuses are not resolved here, and any non-success status
					// is only logged.
					if (result.getStatus().isSuccess()) {
						Snapshot snapshot = result.getSnapshot();

						try {
							saveGameData = snapshot.getSnapshotContents().readFully();
						} catch (IOException e) {
							Log.e(TAG, "PlayGameServices: Error while reading Snapshot.", e);
						}
						// Discarding closes the snapshot without writing anything back, releasing
						// it once the bytes are read.
						Games.Snapshots.discardAndClose(googleApiClient, snapshot);
					} else {
						Log.e(TAG, "PlayGameServices: Error while loading: " + result.getStatus().getStatusCode());
					}

					// Every failure path (failed open or read error) leaves saveGameData null and
					// yields "", so the script cannot tell a failure from an empty save.
					String gameDataString = "";
					if (saveGameData != null) {
						try {
							gameDataString = new String(saveGameData, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new AssertionError("UTF-8 is unknown");
						}
					}

					return gameDataString;
				}

				@Override
				protected void onPostExecute(String result) {
					// onPostExecute runs on the main thread after the background work, so
					// saved_games_loaded is sent for every load, with "" on failure.
					GodotLib.calldeferred(deviceID, "saved_games_loaded", new Object[]{result});
				}
			});

			task.execute();
		}
	}

	public void saved_games_update(final String current_save_name, final String data) {
		AsyncTask<Void, Void, String> task = (new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {

				// This check runs on the background thread; returning null here is the one case
				// where onPostExecute sends no signal.
				if(googleApiClient == null) {
					return null;
				}

				// Open the saved game using its name.

				Snapshots.OpenSnapshotResult result = Games.Snapshots.open(googleApiClient,
						current_save_name, true /* createIfMissing */).await();

				// Add data to snapshot
				byte[] bytes;
				try {
					bytes = data.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					throw new AssertionError("UTF-8 is unknown");
				}

				// Stays "" when no snapshot was obtained, and saved_games_updated then still
				// fires, with "" instead of the snapshot's toString().
				String snapshot_string = "";
				// Conflicts are resolved, within MAX_SNAPSHOT_RESOLVE_RETRIES, before writing;
				// null comes back for an unresolved conflict or an unexpected status, and then
				// nothing is written.
				Snapshot snapshot = process_snapshot_open_result(result, 0);

				if (snapshot != null) {
					snapshot.getSnapshotContents().writeBytes(bytes);
					// EMPTY_CHANGE leaves description and cover image as they were; only the
					// contents change.
					Games.Snapshots.commitAndClose(googleApiClient, snapshot, SnapshotMetadataChange.EMPTY_CHANGE);

					snapshot_string = snapshot.toString();
				}

				return snapshot_string;
			}

			@Override
			protected void onPostExecute(String result) {
				if(result != null) {
					GodotLib.calldeferred(deviceID, "saved_games_updated", new Object[]{result});
				}
			}
		});

		task.execute();
	}


	public void leaderboard_submit(final String id, final int score)
	{
		if(googleApiClient != null) {
			if(googleApiClient.hasConnectedApi(Games.API)) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// Fire-and-forget: no result of the submission is reported back to the
						// script.
						Games.Leaderboards.submitScore(googleApiClient, id, score);
					}
				});
			} else {
				GodotLib.calldeferred(deviceID, "not_signed_in", new Object[]{"leaderboard_submit"});
			}
		}
	}

	public void leaderboard_show(final String id)
	{
		if(googleApiClient != null) {
			if(googleApiClient.hasConnectedApi(Games.API)) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// REQUEST_LEADERBOARD has no branch of its own in onMainActivityResult, so
						// closing this screen produces on_activity_ended.
						activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(googleApiClient, id), REQUEST_LEADERBOARD);
					}
				});
			} else {
				GodotLib.calldeferred(deviceID, "not_signed_in", new Object[]{"leaderboard_show"});
			}
		}
	}

	public void achievement_unlock(final String achievement_id)
	{
		if(googleApiClient != null) {
			if(googleApiClient.hasConnectedApi(Games.API)) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// Sent without a result callback, so the script learns nothing about
						// whether the unlock succeeded.
						Games.Achievements.unlock(googleApiClient, achievement_id);
					}
				});
			} else {
				GodotLib.calldeferred(deviceID, "not_signed_in", new Object[]{"achievement_unlock"});
			}
		}
	}

	public void achievement_increment(final String achievement_id, final int increment_amount)
	{
		if(googleApiClient != null)
		{
			if(googleApiClient.hasConnectedApi(Games.API)) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// Also sent without a result callback; neither progress nor a resulting
						// unlock is reported back.
						Games.Achievements.increment(googleApiClient, achievement_id, increment_amount);
					}
				});
			} else {
				GodotLib.calldeferred(deviceID, "not_signed_in", new Object[]{"achievement_increment"});
			}
		}
	}

	public void achievement_show_list()
	{
		if(googleApiClient != null) {
			if(googleApiClient.hasConnectedApi(Games.API)) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// REQUEST_ACHIEVEMENTS also falls to the default branch of
						// onMainActivityResult, so closing the list sends on_activity_ended.
						activity.startActivityForResult(Games.Achievements.getAchievementsIntent(googleApiClient), REQUEST_ACHIEVEMENTS);
					}
				});
			} else {
				GodotLib.calldeferred(deviceID, "not_signed_in", new Object[]{"achievement_show_list"});
			}
		}
	}

	public void video_recording()
	{
		if(googleApiClient != null) {
			if(googleApiClient.hasConnectedApi(Games.API)) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Intent intent = Games.Videos.getCaptureOverlayIntent(googleApiClient);
						// RC_VIDEO_RECORD shares the default branch, so returning from the overlay
						// only sends on_activity_ended.
						activity.startActivityForResult(intent, RC_VIDEO_RECORD);
					}
				});
			} else {
				GodotLib.calldeferred(deviceID, "not_signed_in", new Object[]{"video_recording"});
			}
		}
	}

	public void player_get_stats()
	{
		if(googleApiClient != null) {
			if(googleApiClient.hasConnectedApi(Games.API)) {
				// false lets the service answer from cached stats instead of forcing a reload.
				PendingResult<Stats.LoadPlayerStatsResult> result =
						Games.Stats.loadPlayerStats(googleApiClient, false);

				// Only a successful result with non-null stats is reported; null stats send
				// nothing, and a failure is only logged.
				result.setResultCallback(new ResultCallback<Stats.LoadPlayerStatsResult>() {
					@Override
					public void onResult(Stats.LoadPlayerStatsResult results) {

						Status status = results.getStatus();
						if (status.isSuccess()) {
							PlayerStats stats = results.getPlayerStats();
							if (stats != null) {
								// Hand-built JSON in which every value is a quoted string, so the
								// script must convert numbers itself; for example 12 sessions
								// appears as "number_of_sessions":"12".
								String jsonString = "{";
								jsonString += "\"average_session_length\":\"" + String.valueOf(stats.getAverageSessionLength()) + "\",";
								jsonString += "\"churn_probability\":\"" + String.valueOf(stats.getChurnProbability()) + "\",";
								jsonString += "\"days_since_last_played\":\"" + String.valueOf(stats.getDaysSinceLastPlayed()) + "\",";
								jsonString += "\"high_spender_probability\":\"" + String.valueOf(stats.getHighSpenderProbability()) + "\",";
								jsonString += "\"number_of_purchases\":\"" + String.valueOf(stats.getNumberOfPurchases()) + "\",";
								jsonString += "\"number_of_sessions\":\"" + String.valueOf(stats.getNumberOfSessions()) + "\",";
								jsonString += "\"session_percentile\":\"" + String.valueOf(stats.getSessionPercentile()) + "\",";
								jsonString += "\"spend_percentile\":\"" + String.valueOf(stats.getSpendPercentile()) + "\",";
								jsonString += "\"spend_probability\":\"" + String.valueOf(stats.getSpendProbability()) + "\",";
								jsonString += "\"total_spend_next_28_days\":\"" + String.valueOf(stats.getTotalSpendNext28Days()) + "\"";
								jsonString += "}";

								GodotLib.calldeferred(deviceID, "player_stats", new Object[]{jsonString});
							}
						} else {
							Log.d(TAG, "Failed to fetch Stats Data status: " + status.getStatusMessage());
						}
					}
				});
			} else {
				GodotLib.calldeferred(deviceID, "not_signed_in", new Object[]{"player_get_stats"});
			}
		}
	}

	public void player_get_data(final String player_id)
	{
		if(googleApiClient != null) {
			if(googleApiClient.hasConnectedApi(Games.API)) {
				PendingResult<Players.LoadPlayersResult> result =
						Games.Players.loadPlayer(googleApiClient, player_id);

				result.setResultCallback(new ResultCallback<Players.LoadPlayersResult>() {
					@Override
					public void onResult(Players.LoadPlayersResult results) {

						Status status = results.getStatus();
						if (status.isSuccess()) {
							// The result holds at most the one requested player; an image that the
							// player has not set is sent as "".
							Player player = results.getPlayers().getCount() > 0 ? results.getPlayers().get(0) : null;
							if (player != null) {
								// Arguments in order: player id, display name, name, icon URI,
								// landscape banner URI, portrait banner URI, current level number,
								// current total XP, and the minimum XP of the next level.
								GodotLib.calldeferred(deviceID, "player_data", new Object[]{ player.getPlayerId(), player.getDisplayName(),
										player.getName(), player.getIconImageUri() == null ? "" : player.getIconImageUri().toString(),
										player.getBannerImageLandscapeUri() == null ? "" : player.getBannerImageLandscapeUri().toString(),
										player.getBannerImagePortraitUri() == null ? "" : player.getBannerImagePortraitUri().toString(),
										player.getLevelInfo().getCurrentLevel().getLevelNumber(),
										player.getLevelInfo().getCurrentXpTotal(), player.getLevelInfo().getNextLevel().getMinXp() });
							}
						} else {
							Log.d(TAG, "Failed to fetch Stats Data status: " + status.getStatusMessage());
						}
						// The player buffer is released on both paths, after any fields were
						// copied into the signal arguments.
						results.getPlayers().release();
					}
				});
			} else {
				GodotLib.calldeferred(deviceID, "not_signed_in", new Object[]{"player_get_data"});
			}
		}
	}


	public String player_get_current_id()
	{
		// Returns "" both when no client exists and when it is not connected; only the latter also
		// sends not_signed_in.
		if(googleApiClient == null) {
			return "";
		}
		else if(googleApiClient.hasConnectedApi(Games.API)) {
			return  Games.Players.getCurrentPlayerId(googleApiClient);
		} else {
			GodotLib.calldeferred(deviceID, "not_signed_in", new Object[]{"player_get_current_id"});
			return "";
		}
	}

	public void turn_based_start_new(final int min_player, final int max_player, final boolean allow_automatch) {
		if(googleApiClient != null) {
			if (googleApiClient.hasConnectedApi(Games.API)) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// The chosen opponents come back in the RC_TURN_BASED_START branch, which
						// creates the match from them.
						Intent intent = Games.TurnBasedMultiplayer
								.getSelectOpponentsIntent(googleApiClient, min_player, max_player, allow_automatch);
						activity.startActivityForResult(intent, RC_TURN_BASED_START);
					}
				});
			} else {
				GodotLib.calldeferred(deviceID, "not_signed_in", new Object[]{"turn_based_start_new"});
			}
		}
	}

	public void turn_based_inbox()
	{
		if (googleApiClient != null) {
			if (googleApiClient.hasConnectedApi(Games.API)) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// The match picked in the inbox arrives in the RC_TURN_BASED_SHOW branch.
						Intent intent = Games.TurnBasedMultiplayer.getInboxIntent(googleApiClient);
						activity.startActivityForResult(intent, RC_TURN_BASED_SHOW);
					}
				});
			} else {
				GodotLib.calldeferred(deviceID, "not_signed_in", new Object[]{"turn_based_inbox"});
			}
		}
	}

	public void turn_based_take_turn(String data, String matchId, String nextParticipantId) {
		if (googleApiClient != null) {
			if (googleApiClient.hasConnectedApi(Games.API))
			{
				String nextId = nextParticipantId;
				// "-" is how the script passes a null next participant; nextParticipantId itself
				// must be non-null, or equals throws.
				if(nextParticipantId.equals("-"))
				{
					nextId = null;
				}

				byte[] byteData = data.getBytes();
				Games.TurnBasedMultiplayer.takeTurn(googleApiClient, matchId, byteData, nextId)
						.setResultCallback(new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>() {
							@Override
							public void onResult(TurnBasedMultiplayer.UpdateMatchResult result) {
								// Only STATUS_OK results are passed on, and processResult forwards
								// them only while it is still this player's turn; a failed turn
								// sends no signal.
								if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
									processResult(result);
								}
							}
						});
			} else {
				GodotLib.calldeferred(deviceID, "not_signed_in", new Object[]{"turn_based_take_turn"});
			}
		}
	}

	public void turn_based_finish(String data, String matchId, String [] ids, int [] participiantRes, int [] participiantPlaces) {
		if (googleApiClient != null) {
			if (googleApiClient.hasConnectedApi(Games.API)) {
				// The three arrays are parallel: ids[i] is paired with participiantRes[i] and
				// participiantPlaces[i], so the other two must be at least as long as ids. If any
				// array is null, the match is finished by id alone, without data or results.
				if (ids != null && participiantRes != null && participiantPlaces != null) {

					List<ParticipantResult> participiants = new ArrayList<ParticipantResult>();
					for (int i = 0; i < ids.length; ++i) {
						ParticipantResult currResult = new ParticipantResult(ids[i], participiantRes[i], participiantPlaces[i]);
						participiants.add(currResult);
					}
					byte[] byteData = data.getBytes();
					PendingResult<TurnBasedMultiplayer.UpdateMatchResult> result =
							Games.TurnBasedMultiplayer.finishMatch(googleApiClient, matchId, byteData, participiants);

					result.setResultCallback(new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>() {
						@Override
						public void onResult(TurnBasedMultiplayer.UpdateMatchResult result) {
							TurnBasedMatch match = result.getMatch();
							Status status = result.getStatus();
							if (status.isSuccess()) {
								String data = "";
								if (match.getData() != null) {
									data = new String(match.getData(), Charset.forName("UTF-8"));
								}
								// This turn_based_completed carries only the match data, whereas
								// updateMatch and the RC_TURN_BASED_SHOW branch send data, match
								// id, own participant id and all participant ids.
								GodotLib.calldeferred(deviceID, "turn_based_completed", new Object[]{data});
							} else {
								Log.d(TAG, "Failed to fetch TurnBasedMatch status: " + status.getStatusMessage());
							}
						}
					});
				} else {
					PendingResult<TurnBasedMultiplayer.UpdateMatchResult> result =
							Games.TurnBasedMultiplayer.finishMatch(googleApiClient, matchId);

					result.setResultCallback(new ResultCallback<TurnBasedMultiplayer.UpdateMatchResult>() {
						@Override
						public void onResult(TurnBasedMultiplayer.UpdateMatchResult result) {
							TurnBasedMatch match = result.getMatch();
							Status status = result.getStatus();
							if (status.isSuccess()) {
								String data = "";
								if (match.getData() != null) {
									data = new String(match.getData(), Charset.forName("UTF-8"));
								}
								GodotLib.calldeferred(deviceID, "turn_based_completed", new Object[]{data});
							} else {
								Log.d(TAG, "Failed to fetch TurnBasedMatch status: " + status.getStatusMessage());
							}
						}
					});
				}
			} else {
				GodotLib.calldeferred(deviceID, "not_signed_in", new Object[]{"turn_based_finish"});
			}
		}
	}

	public void turn_based_leave(boolean duringTurn, String matchId, String nextParticipantId) {
		if (googleApiClient != null) {
			if (googleApiClient.hasConnectedApi(Games.API)) {

				// Only leaving during one's own turn sends a request, with nextParticipantId
				// passed unchanged; with duringTurn false nothing is sent and no signal fires.
				if (duringTurn) {
					PendingResult<TurnBasedMultiplayer.UpdateMatchResult> result =
							Games.TurnBasedMultiplayer.leaveMatchDuringTurn(googleApiClient, matchId, nextParticipantId);
					// With a null callback the outcome of leaving is not observed.
					result.setResultCallback(null);
				}
			} else {
				GodotLib.calldeferred(deviceID, "not_signed_in", new Object[]{"turn_based_leave"});
			}
		}
	}

	public void turn_based_rematch(String matchId) {
		if (googleApiClient != null) {
			if (googleApiClient.hasConnectedApi(Games.API)) {
				// The new match goes through processResult, which logs a failed status and
				// otherwise reports it like a created match.
				Games.TurnBasedMultiplayer.rematch(googleApiClient, matchId)
						.setResultCallback(
								new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>() {
									@Override
									public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
										processResult(result);
									}
								});
			} else {
				GodotLib.calldeferred(deviceID, "not_signed_in", new Object[]{"turn_based_rematch"});
			}
		}
	}

	public String turn_based_get_participiant_name(String id) {
		if (googleApiClient == null) {
			return null;
		}
		else if (googleApiClient.hasConnectedApi(Games.API)){
			// Names come from the stored match, not from an id argument, so they belong to the
			// last match handled.
			if(match == null)
			{
				return "";
			}
			return (match.getParticipant(id)).getDisplayName();
		} else {
			GodotLib.calldeferred(deviceID, "not_signed_in", new Object[]{"turn_based_get_participiant_name"});
			return "";
		}
	}

	public void turn_based_invitation_inbox()
	{
		if (googleApiClient != null) {
			if (googleApiClient.hasConnectedApi(Games.API)) {
				// Unlike the other screen launches, this starts the activity on the calling thread
				// rather than through runOnUiThread; an accepted invitation arrives in the
				// RC_INVITATION_INBOX branch.
				Intent intent = Games.Invitations.getInvitationInboxIntent(googleApiClient);
				activity.startActivityForResult(intent, RC_INVITATION_INBOX);
			} else {
				GodotLib.calldeferred(deviceID, "not_signed_in", new Object[]{"turn_based_invitation_inbox"});
			}
		}
	}

	public void turn_based_dismiss(String matchId) {
		if (googleApiClient != null) {
			if (googleApiClient.hasConnectedApi(Games.API)) {
				// Dismissed without a callback; no signal follows.
				Games.TurnBasedMultiplayer.dismissMatch(googleApiClient, matchId);
			} else {
				GodotLib.calldeferred(deviceID, "not_signed_in", new Object[]{"turn_based_dismiss"});
			}
		}
	}

	@Override
	public void onInvitationReceived(Invitation invitation) {
		// Only turn-based invitations are forwarded, with the invitation id, the inviter's player
		// id and the creation timestamp; other types are dropped.
		if (invitation.getInvitationType() == Invitation.INVITATION_TYPE_TURN_BASED) {
			GodotLib.calldeferred(deviceID, "turn_based_invitation_received", new Object[]{invitation.getInvitationId(),invitation.getInviter().getPlayer().getPlayerId(),invitation.getCreationTimestamp()});
		}
	}

	@Override
	public void onInvitationRemoved(String s) {

	}

	private Bitmap get_bitmap_from_file(String path)
	{
		Bitmap image = null;
		try {
			if (path.startsWith("res://"))
			{
				String new_path = path.replace("res://", "");
				InputStream input_stream = activity.getBaseContext().getAssets().open(new_path);
				// The inner finally closes the stream even when decoding throws; the outer catch
				// turns any failure, including a missing asset, into null.
				try {
					image = BitmapFactory.decodeStream(input_stream);
				} finally {
					input_stream.close();
				}
			}
		} catch (Exception error) {
			image = null;

		}
		return image;
	}

	private void save_snapshot(final SnapshotMetadata snapshotMetadata, final String description, final Bitmap bmp, final byte[] data, final String callback) {
		if (googleApiClient != null) {
			AsyncTask<Void, Void, Snapshot> task = (new AsyncTask<Void, Void, Snapshot>() {

				@Override
				protected Snapshot doInBackground(
						Void... params) {
					Snapshots.OpenSnapshotResult open = null;
					// saved_games_write always passes null metadata, so this branch names a new
					// snapshot each time: snapshotTemp- followed by a random non-negative number
					// of up to 281 bits printed in base 13.
					if (snapshotMetadata == null) {
						String unique = new BigInteger(281, new Random()).toString(13);
						String current_save_name = "snapshotTemp-" + unique;
						Log.i(TAG, "PlayGameServices: calling open with " + current_save_name);
						open = Games.Snapshots.open(googleApiClient, current_save_name, true).await();
					} else {

						Log.i(TAG, "PlayGameServices: calling open with " + snapshotMetadata);
						// Reopens the snapshot that the given metadata describes.
						open = Games.Snapshots.open(googleApiClient, snapshotMetadata).await();
					}
					// Conflicts are resolved here, as resolving waits for the service.
					return process_snapshot_open_result(open, 0);
				}

				@Override
				protected void onPostExecute(Snapshot toWrite) {
					// onPostExecute runs on the main thread, so the write and commit happen there,
					// after the open and any conflict resolution in the background; the callback
					// signal gets the snapshot's unique name, the name that saved_games_load and
					// saved_games_update take.
					if (toWrite != null) {
						Log.i(TAG, "PlayGameServices: " + write_snapshot(toWrite, description, bmp, data));
						GodotLib.calldeferred(deviceID, callback, new Object[]{toWrite.getMetadata().getUniqueName()});
					} else {
						// An open that fails or cannot be resolved is only logged; no signal
						// reaches the script.
						Log.e(TAG, "PlayGameServices: error opening snapshot");
					}
				}
			});

			task.execute();
		}
	}

	/**
	 * Writes data into the contents, sets cover image and description in one metadata change and
	 * commits; the returned toString() serves only the log line, and null means there was no
	 * client.
	 */
	private String write_snapshot(Snapshot snapshot, String description, Bitmap bmp, byte[] data) {

		if (googleApiClient == null) {
			return null;
		}

		// Add data to snapshot

		snapshot.getSnapshotContents().writeBytes(data);

		// Save the snapshot.
		SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
				.setCoverImage(bmp)
				.setDescription(description)
				.build();
		Games.Snapshots.commitAndClose(googleApiClient, snapshot, metadataChange);

		return snapshot.toString();
	}

	private Snapshot process_snapshot_open_result(Snapshots.OpenSnapshotResult result,
												  int retryCount) {

		if (googleApiClient == null) {
			return null;
		}

		// Counted before any check, so the first call sees 1; with MAX_SNAPSHOT_RESOLVE_RETRIES at
		// 3, calls 1 and 2 recurse on a new conflict and call 3 gives up.
		retryCount++;

		int status = result.getStatus().getStatusCode();
		Snapshot snapshot = null;

		Log.i(TAG, "Save Result status: " + status);

		// OK and CONTENTS_UNAVAILABLE both hand back the opened snapshot; any other status besides
		// a conflict leaves snapshot null.
		if (status == GamesStatusCodes.STATUS_OK) {
			snapshot = result.getSnapshot();
		} else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE) {
			  snapshot = result.getSnapshot();

		} else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
			Snapshot mSnapshot = result.getSnapshot();
			Snapshot conflictSnapshot = result.getConflictingSnapshot();
			Snapshot mResolvedSnapshot = mSnapshot;

			// Resolve between conflicts by selecting the newest saved game.
			if (mSnapshot.getMetadata().getLastModifiedTimestamp()
					< conflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
				mResolvedSnapshot = conflictSnapshot;
			}

			// await() blocks the calling thread, so this method runs only in doInBackground.
			Snapshots.OpenSnapshotResult resolve_result = Games.Snapshots.resolveConflict(googleApiClient, result.getConflictId(), mResolvedSnapshot).await();


			// The result of resolveConflict may itself report another conflict, so it goes through
			// this method again.
			if (retryCount < MAX_SNAPSHOT_RESOLVE_RETRIES) {
				// Recursively attempt again
				snapshot = process_snapshot_open_result(resolve_result,retryCount);
			}
			else {
				// After the limit, snapshot stays null, so callers write nothing.
				final String message = "Could not resolve snapshot conflicts";
				Log.e(TAG,message);
				// Toast needs a Looper thread, and this runs in doInBackground.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(activity.getBaseContext(), message, Toast.LENGTH_LONG).show();
					}
				});
			}

		}

		return snapshot;
	}


	private void processResult(TurnBasedMultiplayer.InitiateMatchResult result) {
		if (googleApiClient != null) {

			// match is stored even when the status reports a failure.
			match = result.getMatch();
			Status status = result.getStatus();
			if (!status.isSuccess()) {
				Log.i(TAG,"PlayGameServices: TurnBasedMultiplayer.InitiateMatchResult error: "+status.getStatusMessage());
			}
			else if (match.getData() != null) {
				// This is a game that has already started, so I'll just start
				updateMatch(match);
			}
			else
			{
				// A match with no data is treated as new: it is reported as turn_based_my_turn
				// with "" as data, plus the match id, this player's participant id and every
				// participant id.
				String data = "";
				if (match.getData() != null) {
					data = new String(match.getData(), Charset.forName("UTF-8"));
				}
				String playerId = Games.Players.getCurrentPlayerId(googleApiClient);
				String myParticipantId = match.getParticipantId(playerId);

				ArrayList<String> participants = match.getParticipantIds();
				String [] participiantIDs = new String[participants.size()];
				participants.toArray(participiantIDs);

				GodotLib.calldeferred(deviceID, "turn_based_my_turn", new Object[]{data,match.getMatchId(),myParticipantId,participiantIDs});
			}
		}
	}

	private void processResult(TurnBasedMultiplayer.UpdateMatchResult result) {
		if (googleApiClient != null) {
			match = result.getMatch();
			Status statusResult = result.getStatus();
			// Only results that leave it as this player's turn are forwarded; after the turn has
			// passed to someone else, nothing is sent.
			if (statusResult.isSuccess() && match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN) {
				updateMatch(match);
			}
		}
	}

	/**
	 * Reports a match in two stages: the first switch handles auto-matching and terminal statuses
	 * and returns, so only an active match, or a complete one whose turn status is also complete,
	 * reaches the turn-status switch. Every signal carries data, match id, own participant id and
	 * all participant ids.
	 */
	private void updateMatch(TurnBasedMatch mMatch) {
		if (googleApiClient != null) {
			Log.d("GODOT______", "update");
			match = mMatch;
			int status = match.getStatus();
			int turnStatus = match.getTurnStatus();

			String playerId = Games.Players.getCurrentPlayerId(googleApiClient);
			String myParticipantId = match.getParticipantId(playerId);

			ArrayList<String> participants = match.getParticipantIds();
			String[] participiantIDs = new String[participants.size()];
			String[] participiantIDsResult = participants.toArray(participiantIDs);

			String data = "";
			if (match.getData() != null) {
				data = new String(match.getData(), Charset.forName("UTF-8"));
			}

			switch (status) {
				case TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING:
					GodotLib.calldeferred(deviceID, "turn_based_auto_matching", new Object[]{data,match.getMatchId(),myParticipantId,participiantIDsResult});
					return;

				case TurnBasedMatch.MATCH_STATUS_COMPLETE:
					Log.d("GODOT______", "update_complete");
					// A complete match whose turn status is not yet complete is finished here
					// through turn_based_finish with null arrays, so finishMatch runs by id alone
					// and its callback later sends turn_based_completed with data only.
					if (turnStatus == TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE) {
						GodotLib.calldeferred(deviceID, "turn_based_completed", new Object[]{data,match.getMatchId(),myParticipantId,participiantIDsResult});
						Log.d("GODOT______", "completed");
						// break rather than return: the turn-status switch then runs but has no
						// case for MATCH_TURN_STATUS_COMPLETE, so nothing more is sent.
						break;
					}
					Log.d("GODOT______", "update_finish");
					turn_based_finish(data, match.getMatchId(), null, null, null);
					return;

				case TurnBasedMatch.MATCH_STATUS_EXPIRED:
					GodotLib.calldeferred(deviceID, "turn_based_expired", new Object[]{data,match.getMatchId(),myParticipantId,participiantIDsResult});
					return;

				case TurnBasedMatch.MATCH_STATUS_CANCELED:
					GodotLib.calldeferred(deviceID, "turn_based_canceled", new Object[]{data,match.getMatchId(),myParticipantId,participiantIDsResult});
					return;
			}

			switch (turnStatus) {
				case TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN:
					GodotLib.calldeferred(deviceID, "turn_based_my_turn", new Object[]{data,match.getMatchId(),myParticipantId,participiantIDsResult});
					break;

				case TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN:
					GodotLib.calldeferred(deviceID, "turn_based_their_turn", new Object[]{data,match.getMatchId(),myParticipantId,participiantIDsResult});
					break;

				// An invited match sends nothing from here.
				case TurnBasedMatch.MATCH_TURN_STATUS_INVITED:
					break;
			}
		}
	}

	/**
	 * Every branch runs on the UI thread, and results reach the script only as signals.
	 */
	protected void onMainActivityResult(final int requestCode, final int resultCode, final Intent data) {
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				switch (requestCode) {

					case RC_SIGN_RES:
					case RC_SIGN_IN:
						// The sign-in and resolution screens both retry connect, and only on
						// RESULT_OK; a cancelled sign-in adds no signal beyond the earlier
						// connection_failed.
						if(googleApiClient != null && resultCode == Activity.RESULT_OK) {
							googleApiClient.connect();
						}
						break;

					case RC_SAVED_GAMES:
						// A back press returns null data and sends nothing; otherwise the picker's
						// choice becomes snapshot_load with the unique name, or snapshot_new.
						if (data != null) {
							if (data.hasExtra(Snapshots.EXTRA_SNAPSHOT_METADATA)) {

								// Load a snapshot.
								SnapshotMetadata snapshotMetadata = data.getParcelableExtra(Snapshots.EXTRA_SNAPSHOT_METADATA);
								String current_save_name = snapshotMetadata.getUniqueName();

								Log.i(TAG, "PlayGameServices: load snapshot clicked");
								GodotLib.calldeferred(deviceID, "snapshot_load", new Object[]{current_save_name});
							} else if (data.hasExtra(Snapshots.EXTRA_SNAPSHOT_NEW)) {

								// The user asked for a new snapshot

								Log.i(TAG, "PlayGameServices: new snapshot clicked");
								GodotLib.calldeferred(deviceID, "snapshot_new", new Object[]{});
							}
						}
						break;

					case RC_TURN_BASED_START:
						if (googleApiClient != null) {
							if (resultCode == Activity.RESULT_OK) {
								// get the invitee list
								final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);

								final int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS,0);
								final int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS,0);
								final Bundle autoMatchCriteria;

								// Auto-match criteria are added only when at least one auto-match
								// slot was requested; e.g. two invitees with a minimum of 0 create
								// a match with just those two invitees.
								if (minAutoMatchPlayers > 0) {
									autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0);
								} else {
									autoMatchCriteria = null;
								}

								TurnBasedMatchConfig tbmc = TurnBasedMatchConfig.builder()
										.addInvitedPlayers(invitees)
										.setAutoMatchCriteria(autoMatchCriteria)
										.build();

								// Start the match
								Games.TurnBasedMultiplayer.createMatch(googleApiClient, tbmc)
										.setResultCallback(
												new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>() {
													@Override
													public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
														processResult(result);
													}
												}
										);

								// The update listener is registered each time a match is created
								// here and passes every pushed match update through updateMatch.
								Games.TurnBasedMultiplayer.registerMatchUpdateListener(googleApiClient, new OnTurnBasedMatchUpdateReceivedListener() {
									@Override
									public void onTurnBasedMatchReceived(final TurnBasedMatch turnBasedMatch) {
										Log.d(TAG,"________update_received");
										updateMatch(turnBasedMatch);
									}

									@Override
									public void onTurnBasedMatchRemoved(String s) {

									}
								});
							} else {
								// A cancelled opponent picker sends on_activity_ended.
								GodotLib.calldeferred(deviceID, "on_activity_ended", new Object[]{});
							}
						}
						break;

					case RC_TURN_BASED_SHOW:
						if (googleApiClient != null) {
							if (resultCode == Activity.RESULT_OK) {
								// The selected match replaces the stored one, so later
								// participant-name lookups use it.
								match = data.getParcelableExtra(Multiplayer.EXTRA_TURN_BASED_MATCH);
								String playerId = Games.Players.getCurrentPlayerId(googleApiClient);
								String myParticipantId = match.getParticipantId(playerId);
								ArrayList<String> participants = match.getParticipantIds();

								String[] participiantIDs = new String[participants.size()];
								String[] participiantIDsResult = participants.toArray(participiantIDs);

								String dataResult = "";
								if (match.getData() != null) {
									dataResult = new String(match.getData(), Charset.forName("UTF-8"));
								}

								// Statuses are tested with separate ifs, so one match may produce
								// several signals: a complete match with a complete turn status
								// sends turn_based_completed and is also passed to
								// turn_based_finish, whose callback sends turn_based_completed
								// again with data only.
								if(match.getStatus() == TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING) {
									GodotLib.calldeferred(deviceID, "turn_based_auto_matching", new Object[]{dataResult,match.getMatchId(),myParticipantId,participiantIDsResult});
								}
								if (match.getStatus() == TurnBasedMatch.MATCH_STATUS_CANCELED) {
									GodotLib.calldeferred(deviceID, "turn_based_canceled", new Object[]{dataResult,match.getMatchId(),myParticipantId,participiantIDsResult});
								};
								if (match.getStatus() == TurnBasedMatch.MATCH_STATUS_EXPIRED) {
									GodotLib.calldeferred(deviceID, "turn_based_expired", new Object[]{dataResult,match.getMatchId(),myParticipantId,participiantIDsResult});
								};

								if (match.getStatus() == TurnBasedMatch.MATCH_STATUS_COMPLETE) {
									if (match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE) {
										GodotLib.calldeferred(deviceID, "turn_based_completed", new Object[]{dataResult,match.getMatchId(),myParticipantId,participiantIDsResult});
									}
									PlayGameServices.this.turn_based_finish(dataResult, match.getMatchId(), null, null, null);
								}

								// The _selected variants mark a match opened from the inbox, as
								// distinct from turn_based_my_turn and turn_based_their_turn,
								// which updateMatch sends for created and pushed matches.
								if (match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN) {
									GodotLib.calldeferred(deviceID, "turn_based_my_turn_selected", new Object[]{dataResult,match.getMatchId(),myParticipantId,participiantIDsResult});
								};
								if (match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN) {
									GodotLib.calldeferred(deviceID, "turn_based_their_turn_selected", new Object[]{dataResult,match.getMatchId(),myParticipantId,participiantIDsResult});
								}
							}
						}
						break;

					case RC_INVITATION_INBOX:
						if (googleApiClient != null) {
							if (resultCode == Activity.RESULT_OK) {
								// The accepted invitation's match goes through processResult like
								// a newly created one; a cancelled inbox sends on_activity_ended.
								Invitation invitation = data.getParcelableExtra(Multiplayer.EXTRA_INVITATION);
								Games.TurnBasedMultiplayer.acceptInvitation(googleApiClient, invitation.getInvitationId())
										.setResultCallback(
												new ResultCallback<TurnBasedMultiplayer.InitiateMatchResult>() {
													@Override
													public void onResult(TurnBasedMultiplayer.InitiateMatchResult result) {
														processResult(result);
													}
												});
							} else {
								GodotLib.calldeferred(deviceID, "on_activity_ended", new Object[]{});
							}
						}
						break;

					case RC_VIDEO_RECORD:
					// Leaderboard, achievement and any other codes without their own case also
					// land here.
					default:
						GodotLib.calldeferred(deviceID, "on_activity_ended", new Object[]{});
						break;
				}
			}
		});
	}
}
