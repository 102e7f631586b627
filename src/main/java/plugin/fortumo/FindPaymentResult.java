/*
 * Pairs a taken request, with its listener, and the billing status that findPayment got for its
 * product.
 */
package plugin.fortumo;

/**
 * The billing status that findPayment found for its request.
 */
class FindPaymentResult {
	final PaymentRequest request;
	final int status;

	FindPaymentResult(PaymentRequest request, int status) {
		this.request = request;
		this.status = status;
	}
}
