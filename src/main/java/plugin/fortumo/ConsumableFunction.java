package plugin.fortumo;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

/**
 * Lua method forwarding consumable to setRequestProperty as a boolean.
 */
class ConsumableFunction implements JavaFunction {
	final LuaLoader loader;
	
	ConsumableFunction(LuaLoader loader) {
		this.loader = loader;
	}
	@Override
	public int invoke(LuaState L) {
		return this.loader.setRequestProperty(L, "consumable", 3);
	}

}
