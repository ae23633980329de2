/*
 * Maps any throwable to a new Error partial state change, ignoring the throwable.
 */
package unnamed

object ChipSelectionErrorMapper : (Throwable) -> AllTransactionHistoryPartialStateChanges {
    override fun invoke(throwable: Throwable): AllTransactionHistoryPartialStateChanges = AllTransactionHistoryPartialStateChanges.Error()
}
