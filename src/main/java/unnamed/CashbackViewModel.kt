/*
 * Keeps the cashback screen state in LiveData, which starts as Loading. It fills that state from
 * cached CashbackCard rows stored through SugarRecord and from balance requests sent through an
 * API created for the cash-back audience. loadCashbackCards requests balances only for account
 * cards that are new or whose balance changed, replaces their cached rows, and sets the state from
 * the first cached card. fetchBalances requests balances for every eligible card and then empties
 * the cache. showCachedCashback shows cached values, or falls back to loading when the cache is
 * empty. A shared flag keeps the two request methods from overlapping, and every branch clears it
 * when it finishes.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lannedor.mbank.common.tokenManager.AudienceType
import com.lannedor.mbank.databaseModel.CashbackCard
import com.lannedor.mbank.network.request.CashbackBalanceRequest
import com.lannedor.mbank.network.response.CashbackBalanceResponse
import com.lannedor.mbank.view.cashback.CashbackStatus
import com.orm.SugarRecord
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CashbackViewModel : ViewModel() {
    private var balanceApi: BalanceApi? = null
    /**
     * True while a balance request is running. While it is set, loadCashbackCards and
     * fetchBalances return without doing anything.
     */
    private var requested = false
    private val state = MutableLiveData(
        CashbackState(
            status = CashbackStatus.Loading
        )
    )

    init {
        balanceApi = ServiceLocator.forAudience(AudienceType.CASH_BACK).create(
            BalanceApi::class.java
        )
    }

    fun getState(): MutableLiveData<CashbackState>{
        return state
    }

    fun loadCashbackCards() {
        if (requested) return
        requested = true
        var cards = SugarRecord.listAll(CashbackCard::class.java)
        val accountCards = AccountCardStore.getInstance().getAccountCards(true, true, false)
            .filter { !it.depositNumber.isNullOrEmpty() && !it.pan.isNullOrEmpty() }
        // only cards that are not cached yet or whose balance changed are requested
        val requestedCards = accountCards.filter {
            // A card is requested when its cached row has a different depositBalance or when it
            // has no cached row. For example, a cached balance of 100 against a lastBalance of 120
            // is requested, but a lastBalance of 100 is skipped.
            it.pan != null && ((cards.firstOrNull { card -> card.pan == it.pan && card.depositBalance != it.lastBalance } != null) || cards.firstOrNull { c -> c.pan == it.pan } == null)
        }
        val requests = requestedCards.map {
            // Requests are built in the same order as requestedCards, and the success handler
            // relies on that order to match each response to its card by index.
            balanceApi?.getBalance(CashbackBalanceRequest(1, AppSettings.getInstance().ownNumber, it.pan?:"", SessionManager.getInstance().cif))
        }
        if(requests.isNotEmpty()){
            state.value=state.value?.copy(status = CashbackStatus.Loading)
            // zip emits only once every request has answered, delivering the responses in request
            // order. If any single request fails, the error branch runs instead.
            Observable.zip(requests) { it }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { responses ->
                        requestedCards.forEach { c -> SugarRecord.deleteAll(CashbackCard::class.java, "pan = ?", c.pan) }
                        // The counter advances even for responses that are not a
                        // CashbackBalanceResponse, so each response stays matched to its card.
                        // Such a card keeps no cached row, because its old row was already deleted
                        // above.
                        var counter = 0
                        responses.map {
                            if (it is CashbackBalanceResponse) {
                                // The new row stores the account card's last balance, the response
                                // balance converted to a Long and the response's url.
                                CashbackCard(
                                    requestedCards[counter].pan ?: "",
                                    requestedCards[counter].lastBalance, it.balance.toLong(), it.url
                                ).save()
                            }
                            counter++
                        }
                        // Re-read after the requested cards' entries were replaced; the others stay.
                        cards = SugarRecord.listAll(CashbackCard::class.java)
                        // Only the first cached row decides the state. A missing row or a zero
                        // cashback balance gives Initial with 0.
                        if((cards.firstOrNull()?.cashbackBalance ?: 0L) == 0L) {
                            state.postValue(state.value?.withStatus(
                                CashbackStatus.Initial, 0, cards.firstOrNull()?.url
                            ))
                        }
                        else {
                            state.postValue(state.value?.withStatus(
                                CashbackStatus.Loaded, (cards.firstOrNull()?.cashbackBalance
                                    ?: 0).toInt(), cards.firstOrNull()?.url
                            ))
                        }
                        requested = false
                    }, {
                        // On failure only the status changes: the cache and the previous balance
                        // and url in the state are kept.
                        state.postValue(state.value?.copy(status = CashbackStatus.Failure))
                        requested = false
                    }
                )
        } else {
            // Nothing needed requesting, so the state comes straight from the cache read at the
            // start and is set at once on the caller's thread.
            if((cards.firstOrNull()?.cashbackBalance ?: 0L) == 0L) {
                state.value=state.value?.withStatus(
                    CashbackStatus.Initial, 0, cards.firstOrNull()?.url
                )
            }
            else{
                state.value=state.value?.withStatus(
                    CashbackStatus.Loaded, (cards.firstOrNull()?.cashbackBalance ?: 0).toInt(), cards.firstOrNull()?.url
                )
            }
            requested = false
        }
    }

    /**
     * When vpos is true, any CashbackBalanceResponse marks the card check as required in
     * ConfigHelper.
     */
    fun fetchBalances(vpos: Boolean) {
        if (requested) return

        requested = true
        val requests = AccountCardStore.getInstance().getAccountCards(true, true, false)
            .filter { !it.depositNumber.isNullOrEmpty() && !it.pan.isNullOrEmpty() }
            .map { card ->
                balanceApi?.getBalance(CashbackBalanceRequest(1, AppSettings.getInstance().ownNumber, card.pan ?: "", SessionManager.getInstance().cif))
            }

        if(requests.isNotEmpty()) {
            Observable.zip(requests) { it }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The whole cache is deleted and no rows are saved here, so the next
                        // loadCashbackCards requests every eligible card.
                        SugarRecord.deleteAll(CashbackCard::class.java)
                        it.map {
                            if(it is CashbackBalanceResponse && vpos)
                                ConfigHelper.setCardCheckRequired(true)
                        }
                        requested = false
                    }, {
                        requested = false
                    }
                )
        } else {
            requested = false
        }
    }

    fun showCachedCashback() {
        val cashbackCards = SugarRecord.listAll(CashbackCard::class.java)
        // An empty cache goes to the network path, while a non-empty cache sets the state without
        // any request and ignores the requested flag.
        if (cashbackCards.isNullOrEmpty()) {
            loadCashbackCards()
        } else {
            if((cashbackCards.firstOrNull()?.cashbackBalance ?: 0L) == 0L) {
                state.value=state.value?.withStatus(
                    CashbackStatus.Initial, 0, cashbackCards.firstOrNull()?.url
                )
            }
            else {
                state.value=state.value?.withStatus(CashbackStatus.Loaded, (cashbackCards.firstOrNull()?.cashbackBalance
                    ?: 0).toInt(), cashbackCards.firstOrNull()?.url)
            }
        }
    }

}
