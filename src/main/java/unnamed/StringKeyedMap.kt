package unnamed

/**
 * A map whose keys are strings.
 */
interface StringKeyedMap<T: Any?> : Map<String, T>
