/*
 * Provides the app's components.
 */
package unnamed;

public interface ComponentProvider {
}
