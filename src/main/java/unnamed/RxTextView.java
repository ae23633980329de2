/*
 * Offers a static factory that null-checks a TextView and wraps it in a TextChangeEventObservable,
 * giving an EventStream of its text change events.
 */
package unnamed;

import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.internal.Preconditions;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

/**
 * Static factory methods for creating observables for events on a {@link TextView}.
 */
public final class RxTextView {
    /**
     * Create an observable of text change events for {@code view}.
     */
    @CheckResult
    @NonNull
    public static InitialValueObservable<TextViewTextChangeEvent> textChangeEvents(@NonNull TextView view) {
        Preconditions.checkNotNull(view, "view == null");
        return new TextChangeEventObservable(view);
    }

}
