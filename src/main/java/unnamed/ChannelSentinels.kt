/*
 * Marker objects, compared by identity, for a removed task and for a closed, empty state.
 */
package unnamed

val removedTaskSentinel = Symbol("REMOVED_TASK")

val closedEmptySentinel = Symbol("CLOSED_EMPTY")
