package plugin.fortumo;

import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.fortumo.android.dj;
import com.naef.jnlua.LuaState;

class FindPaymentTask implements CoronaRuntimeTask {
	final FindPaymentResult pending;
	
	FindPaymentTask(FindPaymentResult pending) {
		this.pending = pending;
	}
	
	@Override
	public void executeUsing(CoronaRuntime runtime) {
		// Delivers a finished payment lookup to the Lua listener saved in its request, on the
		// Corona runtime thread.
		try { 
			LuaState L = runtime.getLuaState();
			if (pending.request.listenerRef != -1) {
				L.rawGet(LuaState.REGISTRYINDEX, pending.request.listenerRef);
				L.unref(LuaState.REGISTRYINDEX, pending.request.listenerRef);
				// Only the status plus the request's product name and user ID are filled in; every
				// other payment field is passed as null.
				pending.request.loader.pushPaymentStatus(L, pending.status,
						null, null, null, null,
						null, null, pending.request.productName, null, pending.request.userId,
						null);
				// A failure in the listener is caught below, so it does not escape into the
				// runtime.
				L.call(1, 0);
			}
		} catch (Exception e) {
			dj.b("findPayment", e);
		}
	}
	
}
