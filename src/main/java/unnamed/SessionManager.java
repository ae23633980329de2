package unnamed;

import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lannedor.mbank.network.BaseModel.BaseRequest;
import com.lannedor.mbank.parsian.R;

/**
 * The bank session of the signed-in user: the session id the last statement answer gave, and
 * whether a login has opened the session.
 */
public class SessionManager {

    private static SessionManager instance;

    private String sessionId;
    private String cif;
    private boolean loggedIn;

    public static synchronized SessionManager getInstance() {
        if (instance == null)
            instance = new SessionManager();
        return instance;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void clearSession() {
        sessionId = null;
        loggedIn = false;
    }

    /**
     * Hands the listener the stored credentials of username when the session needs a login; an
     * open session needs none. No username, or an unfinished registration, is reported instead.
     */
    public void authenticate(CardInfoListener listener, int requestCode, String username) {
        if (loggedIn)
            return;
        if (username == null || !AppSettings.getInstance().isRegistered()) {
            listener.onRegisterNotComplete(requestCode, Clock.now());
            return;
        }
        listener.onAuthenticationComplete(requestCode, new BaseRequest.AuthenticationBean(username, ConfigHelper.getClientPassword()), Clock.now());
    }

    public void onLoginSucceeded() {
        loggedIn = true;
    }

    /** The customer number of the session; nothing in the app sets it yet, so it reads null. */
    public String getCif() {
        return cif;
    }

    /** Asks for the transfer password over the fragment, then reports to it under requestCode. */
    public <F extends Fragment & ProfileEventListener> void authenticate(F fragment, int requestCode) {
        authenticateWithDescription(fragment, requestCode, null);
    }

    /** The same, with the description (may be null) shown in the password dialog. An unregistered user is told so instead. */
    public <F extends Fragment & ProfileEventListener> void authenticateWithDescription(F fragment, int requestCode, String description) {
        if (!AppSettings.getInstance().isRegistered()) {
            fragment.onRegisterNotComplete(requestCode, Clock.now());
            return;
        }
        EditText password = new EditText(fragment.requireContext());
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new AlertDialog.Builder(fragment.requireContext()).setTitle(R.string.enter_transfer_password).setMessage(description)
                .setView(password).setPositiveButton(R.string.enter_password_confirm, (d, w) -> fragment.onAuthenticationComplete(requestCode,
                        new BaseRequest.AuthenticationBean(PreferenceStore.getString("U_K", ""), password.getText().toString()), Clock.now()))
                .show();
    }
}
