package com.naef.jnlua;

/** Stand-in for the engine's Lua binding: a Java function with its Lua name. */
public interface NamedJavaFunction extends JavaFunction {
	String getName();
}
