/*
 * The store of the app's events.
 */
package unnamed;

public class EventRepository {
}
