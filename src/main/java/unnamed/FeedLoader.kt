/*
 * Turns stored TransactionHistory rows into a flat list of typed timeline rows. Each public call
 * rebuilds the whole list from the repository: loadItems does so directly, while search and the
 * chip calls do so inside an Observable callable, which runs only when subscribed. keyword and
 * chips persist between calls. The chip calls also return a copy of the current selection.
 */
package unnamed

import com.lannedor.mbank.databaseModel.TransactionHistory
import com.lannedor.mbank.enums.HistoryType
import com.lannedor.mbank.transaction.history.chips.SearchSelection
import io.reactivex.Observable
import java.util.Calendar

/**
 * Loads the stored history as timeline rows: per Shamsi month (newest first) a month row, per day
 * a day row (Friday a holiday), then its transactions; the month's last transaction ends the line,
 * and skipped months get a gap row. The rows match the search text and every selected chip.
 */
class FeedLoader(private val repository: LocalDataRepository = LocalDataRepository.getInstance()) {

    private var keyword = ""
    private val chips = ArrayList<SearchSelection>()

    fun loadItems(): ArrayList<Transaction>? = timeline(rows())

    fun search(text: String): Observable<ArrayList<Transaction>> = Observable.fromCallable {
        keyword = text
        timeline(rows())
    }

    /**
     * A chip that is already selected is not added twice, so selecting it again only rebuilds the
     * list.
     */
    fun selectChip(chip: SearchSelection) = withChips { if (!chips.contains(chip)) chips.add(chip) }

    fun removeChip(chip: SearchSelection) = withChips { chips.remove(chip) }

    fun filter(selection: ArrayList<SearchSelection>) = withChips {
        chips.clear()
        chips.addAll(selection)
    }

    private fun withChips(change: () -> Unit): Observable<Pair<ArrayList<Transaction>, ArrayList<SearchSelection>>> =
        Observable.fromCallable {
            change()
            Pair(timeline(rows()), ArrayList(chips))
        }

    // newest first
    private fun rows(): List<TransactionHistory> {
        // A blank keyword, including spaces only, lists all history. Each chip then keeps only
        // rows whose id also turns up in a keyword search for the chip's title, so chips narrow
        // the result by intersection.
        var rows = if (keyword.isBlank()) repository.listTransactionHistory() else repository.listTransactionsByKeyword(keyword)
        for (chip in chips) {
            val ids = repository.listTransactionsByKeyword(chip.title).map { it.id }.toSet()
            rows = rows.filter { it.id in ids }
        }
        return rows
    }

    private fun timeline(rows: List<TransactionHistory>): ArrayList<Transaction> {
        val items = ArrayList<Transaction>()
        var month = -1
        var day = ""
        for (row in rows) {
            val date = CalendarDate()
            date.setTimeInMillis(row.date)
            val text = date.formattedDate
            // For a date text such as "1402/07/15", this gives 1402 * 12 + 7 - 1 = 16830; it
            // relies on the year being in the first four characters and the month in characters 5
            // and 6.
            val rowMonth = text.substring(0, 4).toInt() * 12 + text.substring(5, 7).toInt() - 1
            if (rowMonth != month) {
                if (month != -1) {
                    endMonth(items)
                    // Rows come newest first, so the earlier month number is larger. A jump from
                    // 16830 to 16827 skips two months and adds one gap row, stamped with the first
                    // millisecond of 16828, the oldest skipped month.
                    if (month - rowMonth > 1)
                        items.add(Transaction(HistoryType.MISSING_DATA_ROW, row, bounds(rowMonth + 1)[0]))
                }
                // Month rows take the month's last millisecond as their row id and day rows take
                // the day's start, while transaction rows keep their database id.
                items.add(Transaction(if (month == -1) HistoryType.FIRST_MONTH_ROW else HistoryType.MONTH_ROW, row, bounds(rowMonth)[1]))
                month = rowMonth
                day = ""
            }
            if (text != day) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = row.date
                val holiday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY
                // The first day under a month header gets a FIRST_DAY_OF_MONTH kind, and later
                // days get a DAY_ROW kind.
                val type = if (day.isEmpty()) {
                    if (holiday) HistoryType.FIRST_DAY_OF_MONTH_HOLIDAY else HistoryType.FIRST_DAY_OF_MONTH
                } else {
                    if (holiday) HistoryType.DAY_ROW_HOLIDAY else HistoryType.DAY_ROW
                }
                items.add(Transaction(type, row, Clock.startOfDay(row.date)))
                day = text
            }
            items.add(Transaction(HistoryType.SIMPLE_ROW, row, row.id))
        }
        // Closes the final month too; with no rows, items is empty and endMonth returns with no
        // change.
        endMonth(items)
        return items
    }

    private fun endMonth(items: ArrayList<Transaction>) {
        val last = items.lastOrNull() ?: return
        // Replaces the last row with a copy of the end-of-month kind that keeps its record and row
        // id. It runs before the next month header is added, so that row is the previous month's
        // final transaction.
        items[items.size - 1] = Transaction(HistoryType.SIMPLE_ROW_END_OF_MONTH, last.record, last.rowId)
    }

    // {first, last} millisecond of a month counted as year * 12 + month - 1
    private fun bounds(month: Int) = Clock.monthBounds(month / 12, month % 12 + 1)
}
