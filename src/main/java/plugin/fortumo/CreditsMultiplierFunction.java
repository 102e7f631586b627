package plugin.fortumo;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

/**
 * Lua method forwarding creditsMultiplier to setRequestProperty as a number.
 */
class CreditsMultiplierFunction implements JavaFunction {
	final LuaLoader loader;
	
	CreditsMultiplierFunction(LuaLoader loader) {
		this.loader = loader;
	}
	@Override
	public int invoke(LuaState L) {
		return this.loader.setRequestProperty(L, "creditsMultiplier", 1);
	}

}
