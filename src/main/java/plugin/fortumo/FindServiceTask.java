/*
 * Delivers a finished service lookup to the Lua listener saved in its request, on the Corona
 * runtime thread.
 */
package plugin.fortumo;

import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.fortumo.android.dj;
import com.naef.jnlua.LuaState;

class FindServiceTask implements CoronaRuntimeTask {
	final FindServiceResult pending;
	
	FindServiceTask(FindServiceResult pending) {
		this.pending = pending;
	}
	
	@Override
	public void executeUsing(CoronaRuntime runtime) {
		try { 
			LuaState L = runtime.getLuaState();
			// With no stored listener (-1) the result is dropped.
			if (pending.request.listenerRef != -1) {
				L.rawGet(LuaState.REGISTRYINDEX, pending.request.listenerRef);
				L.unref(LuaState.REGISTRYINDEX, pending.request.listenerRef);
				// The details argument is null here, unlike the payment-history task.
				pending.request.loader.pushResult(L, pending.status,
						pending.result, null);
				L.call(1, 0);
			}
		} catch (Exception e) {
			dj.b("findService", e);
		}
	}
	
}
