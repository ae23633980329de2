/*
 * Wraps an outgoing request.
 */
package unnamed;

public class RequestWrapper {
    public final OutgoingRequest request;

    public RequestWrapper(OutgoingRequest request) {
        this.request = request;
    }
}
