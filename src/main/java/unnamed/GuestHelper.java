/*
 * Shows a dialog telling a guest that a service needs registration. Its positive button calls the
 * caller's GuestCallback and its negative button only closes the dialog.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.lannedor.mbank.parsian.R;

/** Tells a guest that a service needs registration, and offers it. */
public class GuestHelper {

    public interface GuestCallback {
        void onRegister();
    }

    public static void showGuestPrompt(Activity activity, GuestCallback callback) {
        // The activity must still be alive for show() to work. Cancel passes a null listener, so
        // that button only dismisses the dialog. The callback is used only when Register is
        // tapped.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.guest_prompt_message)
                .setPositiveButton(R.string.guest_prompt_register, (d, w) -> callback.onRegister())
                .setNegativeButton(R.string.guest_prompt_cancel, null)
                .show();
    }
}
