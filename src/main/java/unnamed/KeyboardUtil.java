/*
 * Focuses the given view and asks the input method service to show the soft keyboard for it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lannedor.mbank.component.BaseActivity;

/** Brings up the soft keyboard on a field. */
public class KeyboardUtil {

    public static void showKeyboard(BaseActivity activity, View view) {
        // showSoftInput only acts on a view that has input focus, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
