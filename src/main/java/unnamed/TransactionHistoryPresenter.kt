package unnamed

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Turns the view's search, chip and filter intents into one stream of view states and renders each
 * distinct state.
 */
class TransactionHistoryPresenter(private val feedLoader: FeedLoader) : BasePresenter<TransactionHistoryView, AllTransactionHistoryViewState>() {

    /**
     * The initial items load synchronously on the calling thread, and !! throws if loadItems
     * returns null. scan emits that initial state before any intent result.
     */
    override fun bindIntents() {

        // Each inner stream turns its own error into an Error change, so one failed call never
        // ends the merged stream. Because of flatMap, a slower earlier call can emit after a newer
        // one.
        val observable = Observable.merge(
            //subscribe to the incoming searches from the view
            viewIntent(TransactionHistoryView::searchIntent).flatMap { text ->
                feedLoader.search(text)
                    .map { ItemsLoadedMapper(it) } // map items to a partial change
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn { ItemsErrorMapper(it) }//map error to a partial change
            },
            //subscribe to the incoming removed chips from the view
            viewIntent(TransactionHistoryView::removeChipIntent).flatMap { chip ->
                feedLoader.removeChip(chip)
                    .map { ChipRemoveSuccessMapper(it) }  // map success to partial change
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn { ChipRemoveErrorMapper(it) }//map error to a partial change
            },
            //subscribe to the incoming chip selections from the view
            viewIntent(TransactionHistoryView::chipSelectionIntent).flatMap { chip ->
                feedLoader.selectChip(chip)
                    .map { ChipSelectionSuccessMapper(it) }// map success to partial change
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn { ChipSelectionErrorMapper(it) }//map error to a partial change
            },
            //subscribe to the incoming filters from the view
            viewIntent(TransactionHistoryView::filterIntent).flatMap { filterQuery ->
                feedLoader.filter(filterQuery)
                    .map { FilterSuccessMapper(it) }// map success to partial change
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn { FilterErrorMapper(it) }//map error to a partial change
            }

        ).observeOn(AndroidSchedulers.mainThread())

        // Define the initial state of the view.
        val initState = AllTransactionHistoryViewState.Builder().items(feedLoader.loadItems()!!).build()

        // Reduce the current state and each incoming partial change to a new state
        val reducer = ::viewStateReducer

        // Subscribe the view to state
        bindView(observable.scan(initState) { state, change -> reducer(state, change) }.distinctUntilChanged(), TransactionHistoryView::render)

    }

    /**
     * Items replaces only the items; Filter replaces the items and the chips. Filters always carry
     * over from the previous state.
     */
    fun viewStateReducer(previousState: AllTransactionHistoryViewState, changes: AllTransactionHistoryPartialStateChanges): AllTransactionHistoryViewState {
        val builder = AllTransactionHistoryViewState
            .Builder()
            .items(previousState.items)
            .chips(previousState.chips)
            .filters(previousState.filters)
        // Error returns the same previousState instance, so distinctUntilChanged drops it and the
        // view does not render again.
        return when (changes) {
            is AllTransactionHistoryPartialStateChanges.Items -> builder
                .items(changes.items)
                .build()
            is AllTransactionHistoryPartialStateChanges.Filter -> builder
                .items(changes.items)
                .chips(changes.chips)
                .build()
            // any other change (an error) keeps the previous state
            else -> previousState
        }
    }
}
