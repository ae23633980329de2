package unnamed

import ir.metrix.attribution.AttributionData

/** The Metrix SDK's components, each under its class. */
object ComponentRegistry {
	private val components = mutableMapOf<Class<*>, Any>()

	fun <T : Any> register(cls: Class<T>, component: T) {
		components[cls] = component
	}

	@Suppress("UNCHECKED_CAST")
	fun <T> get(cls: Class<T>): T? = components[cls] as T?
}

/** The attribution part: its store holds where the install came from. */
class AttributionComponent(val store: Store) {
	class Store(var attributionData: AttributionData)
}
