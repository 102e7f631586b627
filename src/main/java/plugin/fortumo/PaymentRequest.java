/*
 * Filled by the request functions; its properties Bundle goes to the SDK as it is, and takeRequest
 * copies productName out of it.
 */
package plugin.fortumo;

import android.os.Bundle;

/**
 * The properties that the request functions set, taken by the next payment or look-up with its
 * listener (-1: none).
 */
class PaymentRequest {
	final LuaLoader loader;
	final Bundle properties = new Bundle();
	int listenerRef = -1;
	String productName, userId;

	PaymentRequest(LuaLoader loader) {
		this.loader = loader;
	}
}
