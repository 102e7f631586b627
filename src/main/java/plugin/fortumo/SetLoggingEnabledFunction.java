/*
 * Registers setLoggingEnabled for Lua by name and hands the Lua state to the loader, whose return
 * value is the Lua result count.
 */
package plugin.fortumo;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

class SetLoggingEnabledFunction implements NamedJavaFunction {
	final LuaLoader loader;
	
	SetLoggingEnabledFunction(LuaLoader loader) {
		this.loader = loader;
	}
	@Override
	public String getName() {
		return "setLoggingEnabled";
	}
	@Override
	public int invoke(LuaState L) {
		return this.loader.setLoggingEnabled(L);
	}

}
