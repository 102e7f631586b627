package com.fortumo.android;

import android.util.Log;

/** Stand-in for the billing SDK's log, written only while enabled. */
public class di {
	public static boolean enabled;

	public static void b(String message) {
		if (enabled) {
			Log.d("Fortumo", message);
		}
	}
}
