package unnamed

/**
 * An error, which is thrown when a KType approximate model erasure cannot be calculated.
 */
class JvmErasureError(message: String) : Error(message)
