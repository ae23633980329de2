package unnamed;

import android.content.Context;

/** Asks before logging out; confirming logs out through the profile's listener. */
public class LogoutConfirmationDialog extends ConfirmationDialog {

    public LogoutConfirmationDialog(Context context, int layoutResId, boolean cancelable, ProfileActionListener listener) {
        super(context, layoutResId, cancelable, listener::onLogout);
    }
}
