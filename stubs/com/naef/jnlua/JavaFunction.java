package com.naef.jnlua;

/** Stand-in for the engine's Lua binding: a Java function callable from Lua. */
public interface JavaFunction {
	/** Reads its arguments from L and returns how many results it pushed. */
	int invoke(LuaState L);
}
