package unnamed;

/** Receives the outcomes of a Bamboo call that are not a result. */
public interface IBambooErrorResponse {
    void onMessage(String message);

    void onBambooError(BambooError error);

    void onTimeout();

    void onNetworkError();

    void onIoError();
}
