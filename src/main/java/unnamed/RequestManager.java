package unnamed;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lannedor.mbank.databaseModel.AccountCard;
import com.lannedor.mbank.network.BaseModel.BaseRequest;
import com.lannedor.mbank.network.request.OTPRequest;
import com.lannedor.mbank.parsian.R;

/**
 * Makes the authentication a bank request carries from the registered user's credentials, and
 * forgets it when the server says it expired. A card request also needs the card complete; a login
 * takes the user's credentials, and a scheduled transfer the transfer password the user types.
 */
public class RequestManager {

    private static RequestManager instance;

    private BaseRequest.AuthenticationBean authentication;

    public static synchronized RequestManager getInstance() {
        if (instance == null)
            instance = new RequestManager();
        return instance;
    }

    /** Hands the listener the authentication, reusing the last one when useCached. */
    public <L extends AuthenticationListener & CardInfoListener> void authenticate(L listener, int requestCode, boolean useCached) {
        if (!AppSettings.getInstance().isRegistered() || ConfigHelper.getClientUsername() == null) {
            listener.onRegisterNotComplete(requestCode, Clock.now());
            return;
        }
        if (!useCached || authentication == null)
            authentication = new BaseRequest.AuthenticationBean(ConfigHelper.getClientUsername(), ConfigHelper.getClientPassword());
        listener.onAuthenticationComplete(requestCode, authentication, Clock.now());
    }

    /** As authenticate, for a card: an expired card or one without its number can't be used. */
    public <L extends AuthenticationListener & CardInfoListener> void authenticateWithOtp(L listener, AccountCard card, int requestCode, String description,
                                                                                         String mobileNumber, OTPRequest.ClientTransactionType type) {
        if (card == null || card.getPan() == null || card.isExpiredCard() || card.isExpireCloneFromServer()) {
            listener.onCardInformationNotComplete(requestCode, Clock.now());
            return;
        }
        authenticate(listener, requestCode, true);
    }

    /** A fresh authentication after the server refused the last one. */
    public <L extends AuthenticationListener & CardInfoListener> void reauthenticate(L listener, int requestCode) {
        clearToken();
        authenticate(listener, requestCode, false);
    }

    public void clearCardToken(String pan) {
    }

    public void clearToken() {
        authentication = null;
    }

    public void clearAuthentication() {
        authentication = null;
    }

    /**
     * Hands the listener the stored credentials of username when the session needs a login; an
     * open session needs none. No username is reported instead (registration logs in with the
     * login it has just stored, before it is complete).
     */
    public void authenticate(CardInfoListener listener, int requestCode, String username) {
        if (SessionManager.getInstance().isLoggedIn())
            return;
        if (username == null) {
            listener.onRegisterNotComplete(requestCode, Clock.now());
            return;
        }
        listener.onAuthenticationComplete(requestCode, new BaseRequest.AuthenticationBean(username, ConfigHelper.getClientPassword()), Clock.now());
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
        askPassword(fragment.requireContext(), fragment, requestCode, R.string.enter_transfer_password, description,
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    /** The password dialog: what the user types goes to the listener with the stored username, under requestCode. */
    public void askPassword(Context context, AuthenticationListener listener, int requestCode, int title, String description, int inputType) {
        EditText password = new EditText(context);
        password.setInputType(inputType);
        new AlertDialog.Builder(context).setTitle(title).setMessage(description)
                .setView(password).setPositiveButton(R.string.enter_password_confirm, (d, w) -> listener.onAuthenticationComplete(requestCode,
                        new BaseRequest.AuthenticationBean(ConfigHelper.getClientUsername(), password.getText().toString()), Clock.now()))
                .show();
    }
}
