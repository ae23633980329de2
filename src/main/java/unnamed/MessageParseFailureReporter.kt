/*
 * Gets the tracker from the owner at call time. The cast throws when "message_id" is absent or
 * holds something other than a String.
 */
package unnamed

import ir.metrix.notification.l.m

/**
 * Marks the message named by the "message_id" entry as failed to parse.
 */
internal class MessageParseFailureReporter(private val owner: ConfigOwner) : (Map<*, *>) -> Unit {
	override fun invoke(messageData: Map<*, *>) {
		val messageTracker = owner.tracker
		@Suppress("UNCHECKED_CAST")
		messageTracker.markStatus(messageData["message_id"] as String, m.PARSE_FAILED)
	}
}
