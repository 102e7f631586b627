package com.ansca.corona;

/** Stand-in for the engine: work to run on the Lua runtime. */
public interface CoronaRuntimeTask {
	void executeUsing(CoronaRuntime runtime);
}
