package unnamed;

/** Told when a list starts loading (true) and when it ends with nothing to show (false). */
public interface LoadingListener {
    void onLoadingChanged(boolean loadingState);
}
