/*
 * Listens to a request's progress.
 */
package unnamed;

public interface RequestListener {
}
