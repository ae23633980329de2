/*
 * Shows Snackbars on an anchor view and adds wrappers for SMS errors, an SMS timeout and a
 * register prompt. Every path goes through a null check on the anchor, so a missing view shows
 * nothing and raises no error.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.lannedor.mbank.enums.SnackType;
import com.lannedor.mbank.parsian.R;

/** Short messages at the bottom of a screen. */
public class SnackbarHelper {

    public static void show(Context context, View anchor, int duration, SnackType type, String text) {
        if (anchor == null)
            return;
        // A duration of 0 becomes Snackbar.LENGTH_LONG, and any other value goes to Snackbar as
        // given.
        Snackbar.make(anchor, text, duration == 0 ? Snackbar.LENGTH_LONG : duration).show();
    }

    /** status 3: the SMS was not delivered; otherwise it could not be sent. */
    public static void showSmsError(Context context, View anchor, int status) {
        // Status 3 picks the not-delivered text, and any other status picks send-failed. For
        // example, the status 0 that SmsSender reports on failure gives send-failed.
        show(context, anchor, 0, SnackType.ERROR, context.getString(status == 3 ? R.string.sms_not_delivered : R.string.sms_send_failed));
    }

    public static void showSmsTimeout(Context context, View anchor) {
        show(context, anchor, 0, SnackType.ERROR, context.getString(R.string.sms_response_timeout));
    }

    public static void showRegisterRequired(Fragment fragment) {
        // getView is null before the fragment's view exists and after it is destroyed, and then
        // nothing shows.
        show(fragment.getContext(), fragment.getView(), 0, SnackType.INFO, fragment.getString(R.string.register_required));
    }

    public static void showSnackWithAction(Context context, View anchor, int duration, SnackType type, String text, String action,
                                           View.OnClickListener listener, View.OnClickListener dismissListener) {
        if (anchor == null)
            return;
        // Tapping the action runs the listener, and Snackbar then dismisses itself.
        Snackbar.make(anchor, text, duration == 0 ? Snackbar.LENGTH_LONG : duration).setAction(action, listener).show();
    }
}
