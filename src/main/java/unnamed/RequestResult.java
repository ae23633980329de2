/*
 * The result of an executed request.
 */
package unnamed;

public interface RequestResult {
}
