package unnamed;

/** The bank session of the signed-in user: the session id the last statement answer gave. */
public class SessionManager {

    private static SessionManager instance;

    private String sessionId;

    public static synchronized SessionManager getInstance() {
        if (instance == null)
            instance = new SessionManager();
        return instance;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void clearSession() {
        sessionId = null;
    }
}
