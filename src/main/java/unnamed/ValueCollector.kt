package unnamed

/**
 * Receives values that are emitted to it (see [emit]).
 */
interface ValueCollector<in T> {
    /**
     * Emits the value
     */
    suspend fun emit(value: T)
}
