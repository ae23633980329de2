/*
 * Passes a transaction list straight to the Items partial state change constructor.
 */
package unnamed

object ItemsLoadedMapper : (ArrayList<Transaction>) -> AllTransactionHistoryPartialStateChanges {
    override fun invoke(items: ArrayList<Transaction>): AllTransactionHistoryPartialStateChanges = AllTransactionHistoryPartialStateChanges.Items(items)
}
