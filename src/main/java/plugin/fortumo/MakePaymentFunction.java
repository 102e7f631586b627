/*
 * Registers makePayment for Lua by name and hands the Lua state to the loader, whose return value
 * is the Lua result count.
 */
package plugin.fortumo;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

class MakePaymentFunction implements NamedJavaFunction {
	final LuaLoader loader;
	
	MakePaymentFunction(LuaLoader loader) {
		this.loader = loader;
	}
	@Override
	public String getName() {
		return "makePayment";
	}
	@Override
	public int invoke(LuaState L) {
		return this.loader.makePayment(L);
	}

}
