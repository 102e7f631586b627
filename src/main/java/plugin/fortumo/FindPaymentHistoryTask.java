/*
 * Delivers a finished payment-history lookup to the Lua listener saved in its request, on the
 * Corona runtime thread, passing status, result and details.
 */
package plugin.fortumo;

import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.fortumo.android.dj;
import com.naef.jnlua.LuaState;

class FindPaymentHistoryTask implements CoronaRuntimeTask {
	final FindPaymentHistoryResult pending;
	
	FindPaymentHistoryTask(FindPaymentHistoryResult pending) {
		this.pending = pending;
	}
	
	@Override
	public void executeUsing(CoronaRuntime runtime) {
		try { 
			LuaState L = runtime.getLuaState();
			// A reference of -1 means no listener was stored, so the result is dropped.
			if (pending.request.listenerRef != -1) {
				L.rawGet(LuaState.REGISTRYINDEX, pending.request.listenerRef);
				// The function is already on the stack, so releasing its registry reference here
				// does not lose it before the call.
				L.unref(LuaState.REGISTRYINDEX, pending.request.listenerRef);
				pending.request.loader.pushResult(L, pending.status,
						pending.result, pending.details);
				// Exactly one argument is expected, so pushResult must leave one value above the
				// listener.
				L.call(1, 0);
			}
		} catch (Exception e) {
			dj.b("findPaymentHistory", e);
		}
	}
	
}
