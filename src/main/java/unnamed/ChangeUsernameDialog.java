/*
 * Collects a new username and the password, then passes them to the profile listener together with
 * the unchanged authentication.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

import com.lannedor.mbank.network.BaseModel.BaseRequest;
import com.lannedor.mbank.parsian.R;

/** Asks for the new username and the password; confirming hands both on with the current username. */
public class ChangeUsernameDialog extends BaseDialog {

    private final BaseRequest.AuthenticationBean authentication;
    private final ProfileActionListener listener;

    public ChangeUsernameDialog(Context context, int layoutResId, boolean cancelable, BaseRequest.AuthenticationBean authentication,
                                ProfileActionListener listener) {
        super(context, layoutResId, cancelable);
        this.authentication = authentication;
        this.listener = listener;
    }

    @Override
    public void setListeners() {
        EditText username = findViewById(R.id.dialog_first_input);
        EditText password = findViewById(R.id.dialog_second_input);
        findViewById(R.id.confirmation_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.confirmation_dialog_confirm).setOnClickListener(v -> {
            // Only the username is trimmed, so "  ali " becomes "ali"; the password is passed
            // exactly as typed and may be empty.
            String newUsername = username.getText().toString().trim();
            if (newUsername.isEmpty())
                return;
            dismiss();
            // The old username is read from the stored authentication, so the listener gets both
            // the old and the new name.
            listener.onUsernameChange(authentication, authentication.getUsername(), newUsername, password.getText().toString());
        });
    }
}
