package unnamed;

/**
 * A Completable that runs an action and signals onError or onComplete
 * depending on its success.
 */
public final class CompletableFromAction extends ig0 {

    public final f5 action;

    public CompletableFromAction(f5 action) {
        this.action = action;
    }

    @Override
    public void m( tg0 observer) {
         // The observer gets the disposable before the action runs. Disposing only suppresses
         // signals and does not stop a running action.
         w41 d = g51.b();
        observer.onSubscribe(d);

        try {
            action.run();
        } catch (Throwable ex) {
            ad1.b(ex);
            if (!d.isDisposed()) {
                observer.onError(ex);
            } else {
                // After disposal the error is not sent to the observer; it goes to mx3.s instead.
                mx3.s(ex);
            }
            return;
        }

        // No completion signal is sent once disposed.
        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
