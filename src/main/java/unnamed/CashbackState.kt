package unnamed

import com.lannedor.mbank.view.cashback.CashbackStatus

/** The cashback screen's state: its status, the cashback amount and the page about it. */
data class CashbackState(val status: CashbackStatus, val amount: Int = 0, val url: String? = null) {
    fun withStatus(status: CashbackStatus, amount: Int, url: String?) = copy(status = status, amount = amount, url = url)
}
