/*
 * Pairs a taken request with the service look-up's status and, as result, the service's payment
 * count.
 */
package plugin.fortumo;

/**
 * The status and result of findService's look-up.
 */
class FindServiceResult {
	final PaymentRequest request;
	final int status, result;

	FindServiceResult(PaymentRequest request, int status, int result) {
		this.request = request;
		this.status = status;
		this.result = result;
	}
}
