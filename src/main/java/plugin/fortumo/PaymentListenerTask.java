/*
 * Delivers one payment status change to Lua on the Corona runtime thread. It picks exactly one
 * listener from the loader's shared references: the complete listener when set, otherwise the
 * status listener. The complete listener's reference is released and reset to -1 after one use,
 * while the status listener's reference is kept for later events. When neither reference is left,
 * the loader's cleanUp runs before the already-fetched listener is called.
 */
package plugin.fortumo;

import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.fortumo.android.di;
import com.naef.jnlua.LuaState;

class PaymentListenerTask implements CoronaRuntimeTask {
	final StatusChangeDispatch event;
	
	PaymentListenerTask(StatusChangeDispatch event) {
		this.event = event;
	}
	
	@Override
	public void executeUsing(CoronaRuntime runtime) {
		try {
			LuaState L = runtime.getLuaState();

			// The one-shot complete listener takes precedence over the status listener
			boolean listenerPushed = false;
			// Example: complete and status both set calls the complete listener and skips cleanUp;
			// the next event then reaches the status listener.
			if (event.loader.completeListenerRef != -1) {
				L.rawGet(LuaState.REGISTRYINDEX, event.loader.completeListenerRef);
				di.b("CALLING COMPLETE LISTENER status="
						+ event.paymentStatus.billingStatus);
				listenerPushed = true;
				if (event.loader.completeListenerRef != -1) {
					L.unref(LuaState.REGISTRYINDEX, event.loader.completeListenerRef);
					event.loader.completeListenerRef = -1;
				}
			} else if (event.loader.statusListenerRef != -1) {
				di.b("CALLING STATUS LISTENER status="
						+ event.paymentStatus.billingStatus);
				L.rawGet(LuaState.REGISTRYINDEX, event.loader.statusListenerRef);
				listenerPushed = true;
			}
			// Runs whenever no listener reference remains, including when none was ever set and
			// nothing is called below.
			if (event.loader.completeListenerRef == -1 && event.loader.statusListenerRef == -1) {
				event.loader.cleanUp(L);
			}

			if (listenerPushed) {
				// Every field of the dispatched status is forwarded, and the call passes that
				// single value as the listener's argument.
				event.loader.pushPaymentStatus(L, event.paymentStatus.billingStatus,
						event.paymentStatus.creditAmount, event.paymentStatus.creditName,
						event.paymentStatus.messageId, event.paymentStatus.paymentCode,
						event.paymentStatus.priceAmount, event.paymentStatus.priceCurrency,
						event.paymentStatus.productName, event.paymentStatus.serviceId,
						event.paymentStatus.userId, event.paymentStatus.sku);
				L.call(1, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
