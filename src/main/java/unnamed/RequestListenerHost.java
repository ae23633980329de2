/*
 * Accepts listeners for the requests it runs.
 */
package unnamed;

public interface RequestListenerHost {

    void addListener(RequestListener listener);
}
