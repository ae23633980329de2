/*
 * Identifies a screen (a navigation target).
 */
package unnamed;

public interface NavigationId {
}
