/*
 * The app's stored preferences.
 */
package unnamed;

public interface Preferences {
}
