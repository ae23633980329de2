package unnamed

/** An analytics event: its name, the screen it came from and its value. */
open class AnalyticsEvent(val name: String, val source: String?, val value: String?)
