/*
 * Hides the soft keyboard of the focused view in an activity. Any other context is left alone.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Screen chores: before leaving a screen, the soft keyboard is closed. */
public class UiHelper {

    public static void prepareForNavigation(Context context) {
        if (!(context instanceof Activity))
            return;
        // With no focused view there is no window token to hide against, so nothing is done.
        View focus = ((Activity) context).getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
