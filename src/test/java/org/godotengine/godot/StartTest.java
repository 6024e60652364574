/*
 * Launches afresh before each test and supplies signals and last, which the other tests import
 * statically to read GodotLib.calls. Its own test checks that a registered call reaches its
 * singleton and that the init id comes back on the signal.
 */
package org.godotengine.godot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void launch() {
		Start.launch();
	}

	/** Finds the calldeferred signals of the given name, oldest first. */
	static List<GodotLib.Call> signals(String method) {
		List<GodotLib.Call> found = new ArrayList<>();
		for (GodotLib.Call call : GodotLib.calls) {
			if (call.method.equals(method)) {
				found.add(call);
			}
		}
		return found;
	}

	static GodotLib.Call last(String method) {
		List<GodotLib.Call> found = signals(method);
		// Fails with every recorded call in the message when none has that name.
		assertTrue("no " + method + " in " + GodotLib.calls, !found.isEmpty());
		return found.get(found.size() - 1);
	}

	@Test
	public void aCallByItsRegisteredNameReachesTheSingletonAndItsSignalComesBack() throws Exception {
		Start.call("PlayGameServices.init", "7");
		Start.call("PlayGameServices.sign_in");

		// The id given to init, 7, is the id that signed_in carries.
		assertEquals(7, last("signed_in").id);
		assertEquals(true, Start.call("PlayGameServices.is_logged_in"));
	}
}
