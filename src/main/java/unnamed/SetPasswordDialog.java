/*
 * Shows a dialog that asks for the new app password twice. Confirm dismisses the dialog and passes
 * the text to the listener only when the first field is non-empty and equals the second. Cancel
 * only dismisses.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.lannedor.mbank.component.BaseActivity;
import com.lannedor.mbank.parsian.R;

/** Sets the app password: typed twice; when both match it is handed on and a required change is done. */
public class SetPasswordDialog extends BaseDialog {

    private final SecuritySettingsListener listener;

    public SetPasswordDialog(BaseActivity activity, int layoutResId, boolean cancelable, SecuritySettingsListener listener, View anchor) {
        super(activity, layoutResId, cancelable);
        this.listener = listener;
    }

    @Override
    public void setListeners() {
        EditText password = findViewById(R.id.dialog_first_input);
        EditText repeat = findViewById(R.id.dialog_second_input);
        findViewById(R.id.confirmation_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.confirmation_dialog_confirm).setOnClickListener(v -> {
            String p = password.getText().toString();
            // An empty entry fails even when both fields are empty. The error shows on the repeat
            // field and the dialog stays open for another try.
            if (p.isEmpty() || !p.equals(repeat.getText().toString())) {
                repeat.setError(getContext().getString(R.string.enter_password_wrong));
                return;
            }
            dismiss();
            // The listener's calls come after dismiss: onPasswordChanged with the text first, then
            // onPasswordReset.
            listener.onPasswordChanged(p);
            listener.onPasswordReset();
        });
    }
}
