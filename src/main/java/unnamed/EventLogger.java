package unnamed;

import com.lannedor.mbank.firebase.model.CustomEvent;

/** Logs analytics events with their importance to the app's log. */
public class EventLogger {

    public void logEvent(CustomEvent.EventLoggingLevel level, AnalyticsEvent event) {
        Logger.logInfo("EventLogger", level + " " + event.getName() + " " + event.getSource() + " " + event.getValue());
    }
}
