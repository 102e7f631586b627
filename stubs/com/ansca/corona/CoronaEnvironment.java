package com.ansca.corona;

import android.content.Context;

/** Stand-in for the engine: the application context, which the host sets. */
public class CoronaEnvironment {
	public static Context context;

	public static Context getApplicationContext() {
		return context;
	}
}
