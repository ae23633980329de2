/*
 * findViews binds the three inputs and setListeners binds the button. A click saves the typed
 * username and password through ConfigHelper and the mobile number in AppSettings, clears the
 * session and starts a LoginManager with this fragment as its callback. onResult then handles the
 * answer.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lannedor.mbank.component.MainActivity;
import com.lannedor.mbank.enums.RegisterStatus;
import com.lannedor.mbank.network.response.LoginResponse;
import com.lannedor.mbank.parsian.R;

import java.util.Objects;

/** The first page of registration: the bank login, stored and then logged in with. */
public class RegisterStartFragment extends BaseFragment implements LoginManager.LoginCallback {

    private EditText username, password, mobileNumber;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_start, container, false);
    }

    @Override
    public void findViews() {
        username = (EditText) findView(R.id.register_username);
        password = (EditText) findView(R.id.register_password);
        mobileNumber = (EditText) findView(R.id.register_mobile_number);
    }

    @Override
    public void setListeners() {
        findView(R.id.register_button).setOnClickListener(v -> register());
    }

    private void register() {
        // The three inputs are saved exactly as typed, with no check for empty text.
        ConfigHelper.setClientUsername(username.getText().toString());
        ConfigHelper.setClientPassword(password.getText().toString());
        AppSettings.getInstance().setMobileNumber(mobileNumber.getText().toString());
        // Drops any earlier session so the login runs with the newly stored credentials.
        SessionManager.getInstance().clearSession();
        // The instance is not kept; the login's answer comes back to this fragment through
        // onResult.
        new LoginManager(getBaseActivity(), this);
    }

    /** A refused login (no body) leaves the page as it is; ApiCallback shows the server's message. */
    @Override
    public void onResult(LoginResponse response) {
        if (response == null)
            return;
        // Objects.toString keeps a missing id as null instead of the text "null".
        AppSettings.getInstance().setUserId(Objects.toString(response.getUniqueId(), null));
        AppSettings.getInstance().setRegisterStatus(RegisterStatus.COMPLETE);
        startActivity(new Intent(requireContext(), MainActivity.class));
        // Finishing this activity takes registration off the back stack, so pressing back does not
        // return to it.
        requireActivity().finish();
    }
}
