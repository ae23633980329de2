/*
 * Checks that textChangeEvents emits the view's current text on subscription and then each later
 * change, stops after disposal, and rejects a null view with a message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class RxTextViewTest {
    @Test
    public void emitsTheTextThenEachChangeUntilDisposed() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText("a");
        TestObserver<TextViewTextChangeEvent> events = RxTextView.textChangeEvents(view).test();
        view.setText("ab");
        // After dispose, the third setText must add nothing, so only "a" and "ab" are collected.
        events.dispose();
        view.setText("abc");
        List<String> texts = new ArrayList<>();
        for (TextViewTextChangeEvent e : events.values()) {
            texts.add(e.text().toString());
        }
        assertEquals(List.of("a", "ab"), texts);
        // A null view fails at the call itself, before any subscription.
        assertEquals("view == null",
                assertThrows(NullPointerException.class, () -> RxTextView.textChangeEvents(null)).getMessage());
    }
}
