/*
 * Stand-in for the Godot engine's Android activity (no registry serves the engine's Android
 * library). It keeps the singletons that modules register and hands the activity's results and
 * its destruction on to them; rendering, scripting and the rest of the engine are not here.
 */
package org.godotengine.godot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public class Godot extends Activity {

	/** The registered singletons by the name that scripts call them by. */
	static final Map<String, SingletonBase> singletons = new LinkedHashMap<>();

	public static class SingletonBase {

		/** The methods that scripts may call, by name. */
		final Map<String, Method> methods = new LinkedHashMap<>();

		/**
		 * Records this singleton under p_name with, for each listed name, the public method of
		 * that name; a listed name with no such method is left out and cannot be called.
		 */
		protected void registerClass(String p_name, String[] p_methods) {
			for (String name : p_methods) {
				for (Method method : getClass().getMethods()) {
					if (method.getName().equals(name)) {
						methods.put(name, method);
					}
				}
			}
			singletons.put(p_name, this);
		}

		protected void onMainActivityResult(int requestCode, int resultCode, Intent data) {
		}

		protected void onMainDestroy() {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new engine starts with no singletons; modules register theirs after this.
		singletons.clear();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (SingletonBase singleton : singletons.values()) {
			singleton.onMainActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		for (SingletonBase singleton : singletons.values()) {
			singleton.onMainDestroy();
		}
		super.onDestroy();
	}
}
