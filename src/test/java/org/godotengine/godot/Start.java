package org.godotengine.godot;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: plays the engine's part, and no more, under Robolectric. It builds the Godot
 * activity, creates both singletons through their own initialize(Activity), then runs the calls
 * that -Dcalls gives, separated by ';', each "Singleton.method" and its arguments separated by
 * spaces:
 *
 *   mvn -q test -Dtest=Start -Dcalls="PlayGameServices.init 1;PlayGameServices.sign_in"
 *
 * Each method is found only through what registerClass recorded. After each call the main
 * looper and pending background work run until idle; each call's return value, every
 * calldeferred line, each toast and each activity started for a result are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	static ActivityController<Godot> controller;
	static Godot godot;
	/** The activities that the calls started for a result, in order. */
	static final List<Intent> started = new ArrayList<>();

	@Test
	public void run() throws Exception {
		launch();
		ShadowLog.stream = System.out;
		// Without the calls property nothing runs; empty entries, as after a trailing ';', are
		// skipped.
		for (String line : System.getProperty("calls", "").split(";")) {
			String[] words = line.trim().split("\\s+");
			if (!words[0].isEmpty()) {
				call(words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
	}

	/** Builds the Godot activity and loads both modules, as the engine does. */
	static Godot launch() {
		// Async tasks run on the calling thread, so their results are in before a call returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		controller = Robolectric.buildActivity(Godot.class).setup();
		godot = controller.get();
		Firebase.initialize(godot);
		PlayGameServices.initialize(godot);
		// Cleared after initialize so that each test starts with no recorded calls or screens.
		GodotLib.calls.clear();
		started.clear();
		return godot;
	}

	/** Calls "Singleton.method" as a script would, with each argument as text. */
	static Object call(String name, String... args) throws Exception {
		System.out.println("> " + name + " " + String.join(" ", args));
		String[] parts = name.split("\\.");
		Godot.SingletonBase singleton = Godot.singletons.get(parts[0]);
		// An unknown singleton and an unknown method fail the same way.
		Method method = singleton == null ? null : singleton.methods.get(parts[1]);
		if (method == null) {
			throw new NoSuchMethodException(name + " is not registered");
		}
		Class<?>[] types = method.getParameterTypes();
		if (types.length != args.length) {
			throw new IllegalArgumentException(name + " takes " + types.length + " arguments");
		}
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			values[i] = convert(types[i], args[i]);
		}
		// Counted before the call, so only a toast this call showed is printed.
		int toasts = ShadowToast.shownToastCount();
		Object result = method.invoke(singleton, values);
		if (method.getReturnType() != void.class) {
			System.out.println("= " + result);
		}
		idle();
		if (ShadowToast.shownToastCount() > toasts) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		return result;
	}

	/** Hands the last activity started for a result its result, as its user would. */
	static void answer(int resultCode, Intent data) {
		System.out.println("< result " + resultCode + " " + (data == null ? null : data.getExtras()));
		shadowOf(godot).receiveResult(lastStarted(), resultCode, data);
		idle();
	}

	static Intent lastStarted() {
		// Throws IndexOutOfBoundsException when nothing was started.
		return started.get(started.size() - 1);
	}

	/** Runs the main looper until idle and records the activities started for a result. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		// Drains every activity started since the last idle, not only one.
		for (ShadowActivity.IntentForResult next; (next = shadowOf(godot).getNextStartedActivityForResult()) != null; ) {
			started.add(next.intent);
			System.out.println("started for result " + next.requestCode + ": " + next.intent.getAction() + " " + next.intent.getExtras());
		}
	}

	/**
	 * int and boolean are parsed, arrays split on ','; any other type stays text. Any word but
	 * "true" gives false, and a bad number throws NumberFormatException.
	 */
	static Object convert(Class<?> type, String text) {
		if (type == int.class) {
			return Integer.parseInt(text);
		} else if (type == boolean.class) {
			return Boolean.parseBoolean(text);
		} else if (type == String[].class) {
			return text.split(",");
		} else if (type == int[].class) {
			return Arrays.stream(text.split(",")).mapToInt(Integer::parseInt).toArray();
		}
		return text;
	}
}
