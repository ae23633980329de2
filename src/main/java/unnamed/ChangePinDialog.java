/*
 * Collects the current and new password from two fields and passes them to the profile listener.
 * The listener method depends on which password is being changed.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

import com.lannedor.mbank.network.BaseModel.BaseRequest;
import com.lannedor.mbank.parsian.R;

/**
 * Asks for the current and the new password, of the mobile bank or (isTransferPassword) of
 * transfers. The current one goes on as the authentication's password. A requested password
 * change can't be cancelled.
 */
public class ChangePinDialog extends BaseDialog {

    private final BaseRequest.AuthenticationBean authentication;
    private final ProfileActionListener listener;
    private final boolean isTransferPassword;

    public ChangePinDialog(Context context, int layoutResId, boolean cancelable, boolean passwordRequested,
                           BaseRequest.AuthenticationBean authentication, ProfileActionListener listener) {
        // This constructor defaults to the mobile bank password, not the transfer password.
        this(context, layoutResId, cancelable, passwordRequested, authentication, listener, false);
    }

    public ChangePinDialog(Context context, int layoutResId, boolean cancelable, boolean passwordRequested,
                           BaseRequest.AuthenticationBean authentication, ProfileActionListener listener, boolean isTransferPassword) {
        // Passing true for passwordRequested makes the dialog non-cancelable, whatever the
        // cancelable argument says.
        super(context, layoutResId, cancelable && !passwordRequested);
        this.authentication = authentication;
        this.listener = listener;
        this.isTransferPassword = isTransferPassword;
    }

    @Override
    public void setListeners() {
        EditText current = findViewById(R.id.dialog_first_input);
        EditText next = findViewById(R.id.dialog_second_input);
        findViewById(R.id.confirmation_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.confirmation_dialog_confirm).setOnClickListener(v -> {
            String oldPassword = current.getText().toString();
            String newPassword = next.getText().toString();
            // If either field is empty, the click is ignored and the dialog stays open.
            if (oldPassword.isEmpty() || newPassword.isEmpty())
                return;
            // The dialog closes before the listener runs, so a listener that opens another dialog
            // isn't shown under this one.
            dismiss();
            // A new authentication is built from the stored username and the typed current
            // password; the stored authentication's own password is not used.
            BaseRequest.AuthenticationBean withPassword = new BaseRequest.AuthenticationBean(authentication.getUsername(), oldPassword);
            if (isTransferPassword)
                listener.onSecondPasswordChange(withPassword, oldPassword, newPassword);
            else
                listener.onPasswordChange(withPassword, oldPassword, newPassword);
        });
    }
}
