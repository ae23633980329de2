package unnamed

import com.lannedor.mbank.transaction.history.chips.SearchSelection
import io.reactivex.Observable

/** The history screen as its presenter sees it: four intents in, states out. */
interface TransactionHistoryView {
    fun searchIntent(): Observable<String>
    fun removeChipIntent(): Observable<SearchSelection>
    fun chipSelectionIntent(): Observable<SearchSelection>
    /** A whole new chip selection at once. */
    fun filterIntent(): Observable<ArrayList<SearchSelection>>
    fun render(state: AllTransactionHistoryViewState)
}
