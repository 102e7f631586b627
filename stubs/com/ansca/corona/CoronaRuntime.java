package com.ansca.corona;

import com.naef.jnlua.LuaState;

/** Stand-in for the engine: the runtime that owns a Lua state. */
public class CoronaRuntime {
	final LuaState L;

	CoronaRuntime(LuaState L) {
		this.L = L;
	}

	public LuaState getLuaState() {
		return L;
	}
}
