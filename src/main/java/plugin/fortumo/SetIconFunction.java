/*
 * Routes a Lua setIcon call to the loader's shared setter with type code 2; the other setters pass
 * 0, 1 and 3.
 */
package plugin.fortumo;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

/**
 * Forwards setIcon to setRequestProperty as an integer.
 */
class SetIconFunction implements JavaFunction {
	final LuaLoader loader;
	
	SetIconFunction(LuaLoader loader) {
		this.loader = loader;
	}
	@Override
	public int invoke(LuaState L) {
		return this.loader.setRequestProperty(L, "setIcon", 2);
	}

}
