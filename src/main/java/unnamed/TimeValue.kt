package unnamed

import java.util.concurrent.TimeUnit

/** An amount of time in a unit. */
data class TimeValue(val time: Long, val unit: TimeUnit) {
	fun toMillis() = unit.toMillis(time)

	/** This time less [other], in milliseconds. */
	fun diff(other: TimeValue) = TimeValue(toMillis() - other.toMillis(), TimeUnit.MILLISECONDS)
}

object TimeUtils {
	fun now() = TimeValue(System.currentTimeMillis(), TimeUnit.MILLISECONDS)

	fun seconds(seconds: Long) = TimeValue(seconds, TimeUnit.SECONDS)
}
