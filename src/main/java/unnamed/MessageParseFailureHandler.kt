/*
 * Reads the tracker from the owner on every call. A missing or non-String "message_id" entry makes
 * the cast throw.
 */
package unnamed

import ir.metrix.notification.l.m

/**
 * Marks the message named by the "message_id" entry as failed to parse.
 */
internal class MessageParseFailureHandler(private val owner: ConfigOwner) : (Map<*, *>) -> Unit {
	override fun invoke(data: Map<*, *>) {
		val tracker = owner.tracker
		@Suppress("UNCHECKED_CAST")
		tracker.markStatus(data["message_id"] as String, m.PARSE_FAILED)
	}
}
