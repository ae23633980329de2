/*
 * The app's data repository.
 */
package unnamed;

public interface Repository {
}
