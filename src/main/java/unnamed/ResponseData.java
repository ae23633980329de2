/*
 * Data delivered to a screen.
 */
package unnamed;

public interface ResponseData {
}
