package unnamed;

/** An analytics event: its name, the screen it comes from and a value. */
public class AnalyticsEvent {

    public final String name;
    public final String source;
    public final String value;

    public AnalyticsEvent(String name, String source, String value) {
        this.name = name;
        this.source = source;
        this.value = value;
    }
}
