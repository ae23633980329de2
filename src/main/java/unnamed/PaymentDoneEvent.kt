/*
 * Carries the reference of a completed payment as an immutable value.
 */
package unnamed

data class PaymentDoneEvent(val paymentRef: String)
