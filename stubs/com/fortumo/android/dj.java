package com.fortumo.android;

import android.util.Log;

/** Stand-in for the billing SDK's error log, written only while di is enabled. */
public class dj {
	public static void b(String where, Exception e) {
		if (di.enabled) {
			Log.e("Fortumo", where, e);
		}
	}
}
