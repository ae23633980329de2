package unnamed;

/**
 * The bank session of the signed-in user: whether a login has opened the session.
 */
public class SessionManager {

    private static SessionManager instance;

    private String cif;
    private boolean loggedIn;

    public static synchronized SessionManager getInstance() {
        if (instance == null)
            instance = new SessionManager();
        return instance;
    }

    public void setSessionId(String sessionId) {
    }

    public void clearSession() {
        loggedIn = false;
    }

    public void onLoginSucceeded() {
        loggedIn = true;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** The customer number of the session, from its login. */
    public String getCif() {
        return cif;
    }

    public void setCif(String cif) {
        this.cif = cif;
    }
}
