package plugin.fortumo;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

/**
 * Lua method forwarding priceAmount to setRequestProperty as text.
 */
class PriceAmountFunction implements JavaFunction {
	final LuaLoader loader;
	
	PriceAmountFunction(LuaLoader loader) {
		this.loader = loader;
	}
	@Override
	public int invoke(LuaState L) {
		return this.loader.setRequestProperty(L, "priceAmount", 0);
	}

}
