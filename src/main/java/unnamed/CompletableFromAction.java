package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * A Completable that runs an action and signals onError or onComplete
 * depending on its success.
 */
public final class CompletableFromAction extends Completable {

    public final Action action;

    public CompletableFromAction(Action action) {
        this.action = action;
    }

    @Override
    public void subscribeActual( CompletableObserver observer) {
         // The observer gets the disposable before the action runs. Disposing only suppresses
         // signals and does not stop a running action.
         Disposable d = Disposables.empty();
        observer.onSubscribe(d);

        try {
            action.run();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            if (!d.isDisposed()) {
                observer.onError(ex);
            } else {
                // After disposal the error is not sent to the observer; it goes to RxJavaPlugins.onError instead.
                RxJavaPlugins.onError(ex);
            }
            return;
        }

        // No completion signal is sent once disposed.
        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
