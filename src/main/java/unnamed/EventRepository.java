/*
 * The store of the app's events.
 */
package unnamed;

import com.lannedor.mbank.databaseModel.Event;

public class EventRepository {

    private static EventRepository instance;

    public static synchronized EventRepository getInstance() {
        if (instance == null)
            instance = new EventRepository();
        return instance;
    }

    /** Marks the stored calendar event as read; a missing id changes nothing. */
    public void markAsRead(long eventId) {
        Event event = LocalDataRepository.getInstance().findEventById(eventId);
        if (event != null) {
            event.setRead(true);
            event.save();
        }
    }
}
