/*
 * Exposes the last activity pause time, persisted under a fixed storage key, which reads as zero
 * milliseconds when never stored.
 */
package unnamed

import java.util.concurrent.TimeUnit

internal class LastActivityPauseTimeTracker(
    private val lifecycle: AppLifecycle,
    metrixStorage: PersistentStorage
) {

    val lastActivityPauseTime by metrixStorage.storedValue(
        "last_activity_pause_time",
        TimeValue(0, TimeUnit.MILLISECONDS),
        TimeValue::class.java
    )
}
