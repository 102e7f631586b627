package plugin.fortumo;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

/**
 * Lua method forwarding displayString to setRequestProperty as text.
 */
class DisplayStringFunction implements JavaFunction {
	final LuaLoader loader;
	
	DisplayStringFunction(LuaLoader loader) {
		this.loader = loader;
	}
	@Override
	public int invoke(LuaState L) {
		return this.loader.setRequestProperty(L, "displayString", 0);
	}

}
