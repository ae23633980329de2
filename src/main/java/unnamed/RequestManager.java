package unnamed;

import com.lannedor.mbank.databaseModel.AccountCard;
import com.lannedor.mbank.network.BaseModel.BaseRequest;
import com.lannedor.mbank.network.request.OTPRequest;

import java.util.HashSet;
import java.util.Set;

/**
 * Makes the authentication a bank request carries from the registered user's credentials, and
 * forgets it when the server says it expired. A card request also needs the card complete.
 */
public class RequestManager {

    private static RequestManager instance;

    private BaseRequest.AuthenticationBean authentication;
    private final Set<String> authenticatedCards = new HashSet<>();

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
        authenticatedCards.add(card.getPan());
        authenticate(listener, requestCode, true);
    }

    /** A fresh authentication after the server refused the last one. */
    public <L extends AuthenticationListener & CardInfoListener> void reauthenticate(L listener, int requestCode) {
        clearToken();
        authenticate(listener, requestCode, false);
    }

    public void clearCardToken(String pan) {
        authenticatedCards.remove(pan);
    }

    public void clearToken() {
        authentication = null;
    }

    public void clearAuthentication() {
        authentication = null;
        authenticatedCards.clear();
    }
}
