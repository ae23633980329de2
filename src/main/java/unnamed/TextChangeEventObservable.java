/*
 * Observable of a TextView's text changes: a subscriber first gets the current text, then one event
 * per change until it disposes, which removes the text watcher.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.internal.Preconditions;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * The subscriber's first event comes from getInitialValue, with start, before and count all zero.
 * Every later event comes from the Listener.
 */
final class TextChangeEventObservable extends InitialValueObservable<TextViewTextChangeEvent> {
    private final TextView view;

    TextChangeEventObservable(TextView view) {
        this.view = view;
    }

    @Override
    protected void subscribeListener(Observer<? super TextViewTextChangeEvent> observer) {
        // Off the main thread the check fails and no watcher is registered.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        Listener listener = new Listener(view, observer);
        // onSubscribe runs before the watcher is added, so the observer holds its disposable
        // before any change can arrive.
        observer.onSubscribe(listener);
        view.addTextChangedListener(listener);
    }

    @Override
    protected TextViewTextChangeEvent getInitialValue() {
        return TextViewTextChangeEvent.create(view, view.getText(), 0, 0, 0);
    }

    /**
     * One object is both the text watcher and the disposable of a single subscription. Disposing
     * it runs onDispose, which takes the watcher off the view.
     */
    static final class Listener extends MainThreadDisposable implements TextWatcher {
        private final TextView view;
        private final Observer<? super TextViewTextChangeEvent> observer;

        Listener(TextView view, Observer<? super TextViewTextChangeEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        /**
         * Only onTextChanged emits. The before and after callbacks stay empty.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Drops changes that arrive after disposal but before the watcher has been removed.
            if (!isDisposed()) {
                observer.onNext(TextViewTextChangeEvent.create(view, s, start, before, count));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        protected void onDispose() {
            view.removeTextChangedListener(this);
        }
    }
}
