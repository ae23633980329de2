package unnamed

/**
 * Represents a single initializer definition.
 */
class InitializerInfo(val name: String, val initializerClass: String, val dependencies: List<String>)
