/*
 * The screen a navigation starts from.
 */
package unnamed;

public interface NavigationSource {
}
