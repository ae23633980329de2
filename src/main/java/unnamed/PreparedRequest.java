/*
 * A wrapped request ready for a RequestExecutor.
 */
package unnamed;

public class PreparedRequest {
    public final RequestWrapper request;

    public PreparedRequest(RequestWrapper request) {
        this.request = request;
    }
}
