package unnamed

import com.lannedor.mbank.transaction.history.chips.SearchSelection

/** One result of a history intent, reduced into the next view state. */
sealed class AllTransactionHistoryPartialStateChanges {
    class Items(val items: ArrayList<Transaction>) : AllTransactionHistoryPartialStateChanges()
    class Filter(val items: ArrayList<Transaction>, val chips: ArrayList<SearchSelection>) : AllTransactionHistoryPartialStateChanges()
    class Error : AllTransactionHistoryPartialStateChanges()
}
