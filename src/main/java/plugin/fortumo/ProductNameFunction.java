package plugin.fortumo;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

/**
 * Lua method forwarding productName to setRequestProperty as text.
 */
class ProductNameFunction implements JavaFunction {
	final LuaLoader loader;
	
	ProductNameFunction(LuaLoader loader) {
		this.loader = loader;
	}
	@Override
	public int invoke(LuaState L) {
		return this.loader.setRequestProperty(L, "productName", 0);
	}

}
