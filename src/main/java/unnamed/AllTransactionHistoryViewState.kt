/*
 * The history screen's state as a data class of three nullable lists, built field by field through
 * Builder; fields never set stay null.
 */
package unnamed

import com.lannedor.mbank.transaction.history.chips.SearchSelection

/** What the history screen shows: the timeline rows, the selected chips and the filters. */
data class AllTransactionHistoryViewState(
    val items: ArrayList<Transaction>?,
    val chips: ArrayList<SearchSelection>?,
    val filters: ArrayList<SearchSelection>?
) {
    class Builder {
        private var items: ArrayList<Transaction>? = null
        private var chips: ArrayList<SearchSelection>? = null
        private var filters: ArrayList<SearchSelection>? = null

        /**
         * Each setter returns the builder itself, so calls chain; build() takes the current
         * values, so one Builder can give several states.
         */
        fun items(items: ArrayList<Transaction>?) = apply { this.items = items }
        fun chips(chips: ArrayList<SearchSelection>?) = apply { this.chips = chips }
        fun filters(filters: ArrayList<SearchSelection>?) = apply { this.filters = filters }
        fun build() = AllTransactionHistoryViewState(items, chips, filters)
    }
}
