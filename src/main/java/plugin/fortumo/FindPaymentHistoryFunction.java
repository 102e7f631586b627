/*
 * Registers findPaymentHistory for Lua by name and hands the Lua state to the loader, whose return
 * value is the Lua result count.
 */
package plugin.fortumo;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

class FindPaymentHistoryFunction implements NamedJavaFunction {
	final LuaLoader loader;
	
	FindPaymentHistoryFunction(LuaLoader loader) {
		this.loader = loader;
	}
	@Override
	public String getName() {
		return "findPaymentHistory";
	}
	@Override
	public int invoke(LuaState L) {
		return this.loader.findPaymentHistory(L);
	}

}
