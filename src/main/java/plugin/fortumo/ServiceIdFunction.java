package plugin.fortumo;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

/**
 * Sets serviceId and appSecret together through setRequestPropertyPair, as text.
 */
class ServiceIdFunction implements JavaFunction {
	final LuaLoader loader;
	
	ServiceIdFunction(LuaLoader loader) {
		this.loader = loader;
	}
	@Override
	public int invoke(LuaState L) {
		return this.loader.setRequestPropertyPair(L, "serviceId", "appSecret", 0);
	}

}
