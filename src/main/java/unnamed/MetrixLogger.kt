package unnamed

import android.util.Log

/**
 * The Metrix SDK's log: lines under a tag, each with its details as "name: value" pairs.
 * [instance] is the one the SDK writes to, also known as [logger].
 */
open class MetrixLogger {
	fun logEvent(tag: String, message: String, vararg details: Pair<String, Any?>) {
		Log.i(tag, withDetails(message, details))
	}

	fun logExceptionWithDetails(tag: String, message: String, throwable: Throwable, vararg details: Pair<String, Any?>) {
		Log.e(tag, withDetails(message, details), throwable)
	}

	private fun withDetails(message: String, details: Array<out Pair<String, Any?>>) =
		details.joinToString("", message) { "\n  ${it.first}: ${it.second}" }

	companion object {
		val instance: MetrixLogger get() = DefaultMetrixLogger
	}
}

val logger: MetrixLogger get() = MetrixLogger.instance
