package com.ansca.corona;

import android.os.Handler;
import android.os.Looper;

import com.naef.jnlua.LuaState;

/** Stand-in for the engine: runs each sent task on the main looper with the state's runtime. */
public class CoronaRuntimeTaskDispatcher {
	final CoronaRuntime runtime;

	public CoronaRuntimeTaskDispatcher(LuaState L) {
		runtime = new CoronaRuntime(L);
	}

	public void send(CoronaRuntimeTask task) {
		// Runs tasks on Android's main looper, not on Corona's own runtime thread.
		new Handler(Looper.getMainLooper()).post(() -> task.executeUsing(runtime));
	}
}
