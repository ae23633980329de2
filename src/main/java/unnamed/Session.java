/*
 * The user's session.
 */
package unnamed;

public interface Session {
}
