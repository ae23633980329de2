package unnamed;

import com.lannedor.mbank.network.BaseModel.BaseRequest;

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
}
