package unnamed

import androidx.core.util.Consumer
import ir.metrix.notification.l.m

/** Remote config: the values pushed so far, by key, and a consumer that hears every change. */
class ConfigStore(val changeConsumer: Consumer<ConfigStore.ConfigChange>) {
	val updatedValues = mutableMapOf<String, ConfigChange>()

	/** Kind 0 sets [key] to [value]; kind 1 removes [key]. */
	data class ConfigChange(val kind: Int, val key: String, val value: String?)
}

/** The notification part: its config store and the statuses of its messages. */
class ConfigOwner(val configStore: ConfigStore, val tracker: MessageTracker)

/** Message statuses by message id. */
class MessageTracker : HashMap<String, m>() {
	fun markStatus(messageId: String, status: m) {
		this[messageId] = status
	}
}
