/*
 * Stand-in for the Godot engine's native bridge. calldeferred would queue a call on the script
 * object with the given instance id; here each call is printed as one line and kept in calls.
 */
package org.godotengine.godot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GodotLib {

	public static class Call {
		public final int id;
		public final String method;
		public final Object[] args;

		Call(int id, String method, Object[] args) {
			this.id = id;
			this.method = method;
			this.args = args;
		}

		@Override
		public String toString() {
			return "calldeferred " + id + " " + method + " " + Arrays.deepToString(args);
		}
	}

	public static final List<Call> calls = new ArrayList<>();

	public static void calldeferred(int p_id, String p_method, Object[] p_params) {
		Call call = new Call(p_id, p_method, p_params);
		calls.add(call);
		System.out.println(call);
	}
}
