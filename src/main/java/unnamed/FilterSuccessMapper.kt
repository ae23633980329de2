/*
 * Wraps a result pair into a Filter partial state change, with the transaction list as its first
 * argument and the search selections as its second.
 */
package unnamed

import com.lannedor.mbank.transaction.history.chips.SearchSelection

object FilterSuccessMapper : (Pair<ArrayList<Transaction>, ArrayList<SearchSelection>>) -> AllTransactionHistoryPartialStateChanges {
    override fun invoke(result: Pair<ArrayList<Transaction>, ArrayList<SearchSelection>>): AllTransactionHistoryPartialStateChanges =
        AllTransactionHistoryPartialStateChanges.Filter(result.first, result.second)

}
