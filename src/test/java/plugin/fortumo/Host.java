/*
 * Runs the plug-in on Robolectric's Android without the engine. start sets the context that
 * CoronaEnvironment returns, makes require 'plugin.fortumo' call a new LuaLoader and runs a
 * script; run drains the main looper after each chunk.
 */
package plugin.fortumo;

import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Files;
import java.nio.file.Paths;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;

/**
 * The start: does the engine's part on Robolectric's Android and runs the Lua script named by
 * -Dscript (example/main.lua by default).
 */
@RunWith(RobolectricTestRunner.class)
public class Host {
	@Test
	public void main() throws Exception {
		ShadowLog.stream = System.out;
		start(Files.readString(Paths.get(System.getProperty("script", "example/main.lua"))));
	}

	/** A new Lua state where require "plugin.fortumo" invokes a new LuaLoader; runs chunk. */
	static LuaState start(String chunk) {
		// Must come before require, because the loader's invoke reads this context.
		CoronaEnvironment.context = RuntimeEnvironment.getApplication();
		LuaState L = new LuaState();
		// The chunk stores its first argument, the function pushed next, as the preload that
		// require calls.
		L.load("package.preload['plugin.fortumo'] = ...", "host");
		L.pushJavaFunction(l -> new LuaLoader().invoke(l));
		L.call(1, 0);
		run(L, chunk);
		return L;
	}

	/** Runs chunk, then the main looper until broadcasts and sent tasks have arrived. */
	static void run(LuaState L, String chunk) {
		L.load(chunk, "script");
		L.call(0, 0);
		// Broadcasts and dispatched tasks are posted to the main looper and run only when this
		// idles it.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
