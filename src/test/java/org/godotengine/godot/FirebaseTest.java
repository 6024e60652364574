/*
 * Drives the Firebase singleton under Robolectric the way a script would: each helper call goes
 * through Start.call by the registered method name, with text arguments. The tests then check what
 * came back. That is the recorded GodotLib calls (signals), toasts, analytics events,
 * InterstitialAd log lines, and activities started for a result. Settings files for remote config
 * and the database reach the code through system properties, which are set per test and cleared
 * afterwards.
 */
package org.godotengine.godot;

import static org.godotengine.godot.StartTest.last;
import static org.godotengine.godot.StartTest.signals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {

	@Before
	public void init() throws Exception {
		Start.launch();
		// Start.launch clears the recorded calls and started activities first, so each test sees
		// only what its own calls produce.
		firebase("init", "1", "admob_app");
	}

	@After
	public void clearSettings() {
		// System properties live for the whole JVM, so clearing them keeps one test's JSON file
		// from being read by the next test.
		System.clearProperty("firebase.remoteconfig.file");
		System.clearProperty("firebase.database.file");
	}

	/**
	 * Prefixes "Firebase." so Start.call finds the method among that singleton's registered
	 * methods. Start.convert then turns each text argument into the parameter's type.
	 */
	static Object firebase(String method, String... args) throws Exception {
		return Start.call("Firebase." + method, args);
	}

	/**
	 * Writes the JSON to a temporary file that is removed when the JVM exits, and returns its path
	 * for use as a property value.
	 */
	static String json(String json) throws Exception {
		File file = File.createTempFile("firebase", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), json.getBytes("UTF-8"));
		return file.getPath();
	}

	static Pair<String, Bundle> lastEvent() {
		// Takes the newest logged event; with no events the get(-1) throws
		// IndexOutOfBoundsException.
		List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(null).events;
		return events.get(events.size() - 1);
	}

	@Test
	public void logEventKeepsTheStringDoubleLongAndBooleanFields() throws Exception {
		// 5000000000 does not fit an int, yet 4 is also expected back through getLong, so whole
		// numbers are kept as longs. The nested object "n" is expected to be dropped rather than
		// stored.
		firebase("logEvent", "level_up", "{\"s\":\"x\",\"d\":1.5,\"l\":5000000000,\"i\":4,\"b\":true,\"n\":{}}");
		assertEquals("level_up", lastEvent().first);
		Bundle params = lastEvent().second;
		assertEquals("x", params.getString("s"));
		assertEquals(1.5, params.getDouble("d"), 0);
		assertEquals(5000000000L, params.getLong("l"));
		assertEquals(4L, params.getLong("i"));
		assertEquals(true, params.getBoolean("b"));
		assertFalse(params.containsKey("n"));

		// Malformed JSON still logs the event under its name and shows the error toast.
		firebase("logEvent", "broken", "{not json");
		assertEquals("log_event_json_error", ShadowToast.getTextOfLatestToast());
		assertEquals("broken", lastEvent().first);
	}

	@Test
	public void remoteConfigAnswersTheDefaultsUntilFetchedValuesAreActivated() throws Exception {
		// Before initRemoteConfig, an unknown key reads as an empty string.
		assertEquals("", firebase("getRemoteConfigString", "greeting"));
		firebase("initRemoteConfig");
		firebase("setRemoteConfigDefaults", "{\"greeting\":\"hi\",\"ratio\":0.5,\"big\":5000000000,\"lives\":3,\"on\":true}");
		assertEquals("hi", firebase("getRemoteConfigString", "greeting"));
		// Every getter answers with text, for example 0.5 as "0.5" and 5000000000 as "5000000000".
		assertEquals("0.5", firebase("getRemoteConfigDouble", "ratio"));
		assertEquals("5000000000", firebase("getRemoteConfigLong", "big"));
		assertEquals("3", firebase("getRemoteConfigLong", "lives"));
		assertEquals("true", firebase("getRemoteConfigBoolean", "on"));

		// The fetched file gives ratio as the string "0.75", and getRemoteConfigDouble still
		// answers "0.75". Keys absent from the file, such as "big", keep their defaults.
		System.setProperty("firebase.remoteconfig.file", json("{\"greeting\":\"hello\",\"ratio\":\"0.75\"}"));
		// The second argument, 4, comes back as the id on firebase_fetched_data.
		firebase("fetchRemoteConfigData", "60", "4");
		assertEquals(4, last("firebase_fetched_data").id);
		assertEquals("hello", firebase("getRemoteConfigString", "greeting"));
		assertEquals("0.75", firebase("getRemoteConfigDouble", "ratio"));
		assertEquals("5000000000", firebase("getRemoteConfigLong", "big"));
	}

	@Test
	public void remoteConfigErrorsLeaveTheValuesAsTheyWere() throws Exception {
		firebase("initRemoteConfig");
		firebase("setRemoteConfigDefaults", "{\"colour\":\"red\"}");
		// A JSON array is not an object: the test expects the error toast and no change to the
		// earlier defaults.
		firebase("setRemoteConfigDefaults", "[not an object]");
		assertEquals("remote_config_defaults_json_error", ShadowToast.getTextOfLatestToast());
		assertEquals("red", firebase("getRemoteConfigString", "colour"));

		// An unreadable file gives no firebase_fetched_data signal and leaves the values
		// untouched.
		System.setProperty("firebase.remoteconfig.file", "/nonexistent/remote_config.json");
		firebase("fetchRemoteConfigData", "60", "4");
		assertEquals(0, signals("firebase_fetched_data").size());
		assertEquals("red", firebase("getRemoteConfigString", "colour"));
	}

	@Test
	public void aValueListenerGetsTheStringAtItsPath() throws Exception {
		// Each path segment walks one level into the JSON, so "scores/top" reaches "alice".
		System.setProperty("firebase.database.file", json("{\"scores\":{\"top\":\"alice\"}}"));
		firebase("addOnValueEventListener", "5", "scores/top");
		assertArrayEquals(new Object[]{"alice"}, last("_firebase_on_value").args);
		assertEquals(5, last("_firebase_on_value").id);

		// A path that is not in the file gives a single null argument.
		firebase("addOnValueEventListener", "5", "scores/missing");
		assertArrayEquals(new Object[]{null}, last("_firebase_on_value").args);
	}

	static List<String> interstitialLog() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
			// Keeps only the first word of each message, so "load unit_1, AdRequest, test devices
			// [device_1]" becomes "load".
			messages.add(item.msg.split(" ")[0]);
		}
		return messages;
	}

	@Test
	public void interstitialIsShownWhenLoadedAndTheNextIsRequestedOnClose() throws Exception {
		firebase("initInterstitial", "unit_1", "device_1");
		// After init and this first show, the log holds only load and loaded, so nothing has been
		// shown yet.
		firebase("showInterstitial");
		assertEquals(List.of("load", "loaded"), interstitialLog());
		// The load message includes the request's toString, which lists the test devices.
		assertEquals(true, ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.contains("device_1"));

		firebase("showInterstitial");
		// With an ad loaded, it is shown, and its close requests the next ad.
		assertEquals(List.of("load", "loaded", "shown", "load", "loaded"), interstitialLog());

		// The engine calls from its own thread.
		Thread engine = new Thread(() -> ((Firebase) Godot.singletons.get("Firebase")).requestNewInterstitial());
		// InterstitialAd.loadAd throws when called off the main looper, so this passes only if
		// requestNewInterstitial hands the load to the main thread.
		engine.start();
		engine.join();
		// Runs the load posted from the engine thread and the loaded callback it posts in turn.
		Start.idle();
		assertEquals(List.of("load", "loaded", "shown", "load", "loaded", "load", "loaded"), interstitialLog());
	}

	@Test
	public void rewardedVideoPlaysThroughAndLoadsAgainWhenNoneIsLoaded() throws Exception {
		firebase("loadVideoAd", "3", "unit_2", "device_1");
		// The first argument, 3, is the id on the loaded signal.
		assertEquals(3, last("on_ad_video_loaded").id);

		// Clearing here leaves only the signals from this show, so they can be checked in order.
		GodotLib.calls.clear();
		firebase("showVideoAd");
		List<String> shown = new ArrayList<>();
		for (GodotLib.Call call : GodotLib.calls) {
			shown.add(call.method);
		}
		assertEquals(List.of("on_ad_video_opened", "on_ad_video_started", "on_ad_video_reward", "on_ad_video_closed"), shown);
		// Without the admob.reward.amount and admob.reward.type properties, the reward is 1 of
		// "reward".
		assertArrayEquals(new Object[]{1, "reward"}, last("on_ad_video_reward").args);

		firebase("showVideoAd");
		// The shown ad is no longer loaded, so this second show is expected to load a new one
		// instead.
		assertEquals("on_ad_video_loaded", GodotLib.calls.get(GodotLib.calls.size() - 1).method);

		firebase("loadVideoAd", "3", "", "device_1");
		// An empty ad unit id fails with error code 1.
		assertArrayEquals(new Object[]{1}, last("on_ad_video_failed").args);
	}

	@Test
	public void inviteStartsTheInviteScreenAndSignalsTheSentIds() throws Exception {
		// The last argument, 6, is the id that invitation_result carries.
		firebase("invite", "Join", "Play with me", "https://example.org/game", "res://icon.png", "Play", "Subject", "<p>hi</p>", "6");
		Intent started = Start.started.get(0);
		assertEquals("Join", started.getStringExtra("title"));
		assertEquals("Subject", started.getStringExtra("email_subject"));

		Start.answer(Activity.RESULT_OK, new Intent().putExtra(AppInviteInvitation.EXTRA_INVITATION_IDS, new String[]{"id_1", "id_2"}));
		assertEquals(6, last("invitation_result").id);
		assertArrayEquals(new String[]{"id_1", "id_2"}, (String[]) last("invitation_result").args[0]);
		Start.answer(Activity.RESULT_CANCELED, null);
		// A cancelled invite screen signals an empty id array.
		assertArrayEquals(new String[0], (String[]) last("invitation_result").args[0]);
	}

	@Test
	public void showToastShowsTheText() throws Exception {
		firebase("showToast", "Well done");
		assertEquals("Well done", ShadowToast.getTextOfLatestToast());
	}
}
