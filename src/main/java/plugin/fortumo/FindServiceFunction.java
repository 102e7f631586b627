/*
 * Registers findService for Lua by name and hands the Lua state to the loader, whose return value
 * is the Lua result count.
 */
package plugin.fortumo;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

class FindServiceFunction implements NamedJavaFunction {
	final LuaLoader loader;
	
	FindServiceFunction(LuaLoader loader) {
		this.loader = loader;
	}
	@Override
	public String getName() {
		return "findService";
	}
	@Override
	public int invoke(LuaState L) {
		return this.loader.findService(L);
	}

}
