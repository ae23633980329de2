/*
 * Runs the pending action's callback, if one is set, only when the action's type equals the
 * expected value.
 */
package unnamed

internal class ConditionalInvoker(private val pendingAction: PendingAction, private val expectedValue: String) : () -> Unit {
    override fun invoke() {
        if (pendingAction.type == expectedValue) {
            pendingAction.callback?.invoke()
        }
    }
}
