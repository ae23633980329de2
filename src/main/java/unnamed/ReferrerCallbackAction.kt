/*
 * Wraps the given callback object as a no-argument function that calls its a().
 */
package unnamed

internal class ReferrerCallbackAction(private val referrerCallback: ir.metrix.referrer.g.a) : () -> Unit {
	override fun invoke() {
		referrerCallback.a()
	}
}
