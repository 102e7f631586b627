/*
 * Carries a finished history look-up through the dispatcher: the taken request with its listener,
 * the status, the payment count as result, and each payment's status.
 */
package plugin.fortumo;

import java.util.List;

/**
 * The status, result and details of findPaymentHistory's look-up.
 */
class FindPaymentHistoryResult {
	final PaymentRequest request;
	final int status, result;
	final List<PaymentStatus> details;

	FindPaymentHistoryResult(PaymentRequest request, int status, int result,
			List<PaymentStatus> details) {
		this.request = request;
		this.status = status;
		this.result = result;
		this.details = details;
	}
}
