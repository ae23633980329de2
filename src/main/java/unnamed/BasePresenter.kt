package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the MVI presenters: attaching a view binds its intents to state streams, which render
 * on that view until it is detached.
 */
abstract class BasePresenter<V, VS> {

    private var view: V? = null
    private val disposables = CompositeDisposable()

    fun attachView(view: V) {
        this.view = view
        bindIntents()
    }

    fun detachView() {
        disposables.clear()
        view = null
    }

    abstract fun bindIntents()

    protected fun <I> viewIntent(binder: (V) -> Observable<I>): Observable<I> = binder(view!!)

    protected fun bindView(states: Observable<VS>, consumer: (V, VS) -> Unit) {
        disposables.add(states.subscribe { state -> view?.let { consumer(it, state) } })
    }
}
