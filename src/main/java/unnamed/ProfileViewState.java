package unnamed;

/** What the profile screen draws: its content (or, ready, the same), or where it goes instead. */
public class ProfileViewState {

    public enum Kind {CONTENT, READY, RETRY, ERROR, PIN_SETUP, LOGIN}

    public final Kind kind;

    public ProfileViewState(Kind kind) {
        this.kind = kind;
    }

    public boolean isContent() {
        return kind == Kind.CONTENT;
    }

    public boolean isReady() {
        return kind == Kind.READY;
    }

    public boolean isRetry() {
        return kind == Kind.RETRY;
    }

    public boolean isError() {
        return kind == Kind.ERROR;
    }

    public boolean isPinSetup() {
        return kind == Kind.PIN_SETUP;
    }

    public boolean isLogin() {
        return kind == Kind.LOGIN;
    }
}
