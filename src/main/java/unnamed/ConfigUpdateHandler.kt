/*
 * Applies an UpdateConfigMessage to the owner's config store. Each key/value pair in a becomes a
 * kind-0 ConfigChange that is saved in updatedValues, replacing any earlier change for that key.
 * Each key in b becomes a kind-1 change with a null value that is only passed to the consumer.
 */
package unnamed

import ir.metrix.notification.messages.downstream.UpdateConfigMessage

internal class ConfigUpdateHandler(private val owner: ConfigOwner) : (UpdateConfigMessage) -> Unit {
	override fun invoke(message: UpdateConfigMessage) {
		val store = owner.configStore
		MetrixLogger.instance.logEvent(
			"Config",
			"Handling config update message",
			"Updates" to message.a.size,
			"Removes" to message.b.size
		)

		message.a.forEach { (key, value) ->
			val change = ConfigStore.ConfigChange(0, key, value)
			store.updatedValues[key] = change
			store.changeConsumer.accept(change)
		}

		message.b.forEach { key ->
			store.changeConsumer.accept(ConfigStore.ConfigChange(1, key, null))
		}
	}
}
