/*
 * Pops fragments off the current tab's stack.
 */
package unnamed

interface PopController {
    /** Pops up to popDepth fragments and returns how many were popped. */
    fun tryPopFragments(popDepth: Int, transactionOptions: TransactionOptions?): Int
}
