/*
 * Copies one status Bundle into fields that pushPaymentStatus turns into a Lua table; the string
 * fields match LuaLoader.FIELDS one by one. A missing key gives 0 for billingStatus and null for
 * the strings, as Bundle's getters do by default.
 */
package plugin.fortumo;

import android.os.Bundle;

/**
 * One payment status, read from the billing SDK's status extras.
 */
class PaymentStatus {
	final int billingStatus;
	final String creditAmount, creditName, messageId, paymentCode, priceAmount, priceCurrency,
			productName, serviceId, userId, sku;

	PaymentStatus(Bundle extras) {
		billingStatus = extras.getInt("billingStatus");
		creditAmount = extras.getString("creditAmount");
		creditName = extras.getString("creditName");
		messageId = extras.getString("messageId");
		paymentCode = extras.getString("paymentCode");
		priceAmount = extras.getString("priceAmount");
		priceCurrency = extras.getString("priceCurrency");
		productName = extras.getString("productName");
		serviceId = extras.getString("serviceId");
		userId = extras.getString("userId");
		sku = extras.getString("sku");
	}
}
