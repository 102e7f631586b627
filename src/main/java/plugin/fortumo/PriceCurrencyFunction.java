package plugin.fortumo;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

/**
 * Lua method forwarding priceCurrency to setRequestProperty as text.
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
