/*
 * Runs prepared requests through a RequestExecutor, calling executeExtended when it is an
 * ExtendedRequestExecutor and execute otherwise, and returns the result, or null if an exception
 * was thrown. send first wraps the OutgoingRequest in a RequestWrapper inside a PreparedRequest.
 * execute empties the listener list before running, and getListeners returns a copy of that list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RequestDispatcher implements RequestListenerHost {
    public List<RequestListener> listeners;
    public RequestExecutor client;

    public RequestDispatcher(RequestExecutor client) {
        listeners = new ArrayList<>();
        this.client = client;
    }

    @Override
    public void addListener(RequestListener listener) {
        listeners.add(listener);
    }

    public RequestResult execute(PreparedRequest request) {
        RequestResult response = null;
        listeners.clear();

        try {
            if (client instanceof ExtendedRequestExecutor) {
                response = ((ExtendedRequestExecutor) client).executeExtended(request);
            } else {
                response = client.execute(request);
            }
        } catch (Exception e) {
            // Failures are ignored; the result stays null.
        } finally {
            // Placed in finally, so release runs after both success and failure.
            client.release();
        }
        return response;
    }

    public RequestResult send(OutgoingRequest request) {
        return execute(buildRequest(request));
    }

    public List<RequestListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    public PreparedRequest buildRequest(OutgoingRequest request) {
        return new PreparedRequest(new RequestWrapper(request));
    }

}
