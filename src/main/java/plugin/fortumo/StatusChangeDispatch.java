/*
 * Holds the loader and one status together, as dispatchStatusChange hands them to a
 * PaymentListenerTask.
 */
package plugin.fortumo;

/**
 * A payment status on its way to the loader's Lua listeners.
 */
class StatusChangeDispatch {
	final LuaLoader loader;
	final PaymentStatus paymentStatus;

	StatusChangeDispatch(LuaLoader loader, PaymentStatus paymentStatus) {
		this.loader = loader;
		this.paymentStatus = paymentStatus;
	}
}
