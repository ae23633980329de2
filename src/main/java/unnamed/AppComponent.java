package unnamed;

/** The app-wide objects the Application hands out. */
public class AppComponent {

    private final EventLogger eventLogger = new EventLogger();

    public EventLogger getEventLogger() {
        return eventLogger;
    }
}
