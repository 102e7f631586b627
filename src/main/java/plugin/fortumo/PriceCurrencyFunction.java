package plugin.fortumo;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

/**
 * Lua method forwarding priceCurrency to setRequestProperty with the value 0.
 */
class PriceCurrencyFunction implements JavaFunction {
	final LuaLoader loader;
	
	PriceCurrencyFunction(LuaLoader loader) {
		this.loader = loader;
	}
	@Override
	public int invoke(LuaState L) {
		return this.loader.setRequestProperty(L, "priceCurrency", 0);
	}

}
