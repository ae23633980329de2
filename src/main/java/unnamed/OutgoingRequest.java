/*
 * A request to send.
 */
package unnamed;

public interface OutgoingRequest {
}
