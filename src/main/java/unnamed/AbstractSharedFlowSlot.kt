/*
 * A collector's slot in a shared flow F: allocateSlot takes it, freeSlot gives it back and returns
 * the continuations to resume. Also the slot states, the empty resume list and the assertion helper
 * the slots use.
 */
package unnamed

import kotlin.coroutines.Continuation

internal abstract class AbstractSharedFlowSlot<F> {
    abstract fun allocateSlot(flow: F): Boolean

    abstract fun freeSlot(flow: F): Array<Continuation<Unit>?>
}

internal object FlowSentinels {
    val EMPTY = Symbol("EMPTY")
    val RESUMED = Symbol("RESUMED")
}

internal val EMPTY_RESUMES = arrayOfNulls<Continuation<Unit>?>(0)

internal val ASSERTIONS_ENABLED = FlowSentinels::class.java.desiredAssertionStatus()

/** Checks [value] only when assertions are enabled (-ea). */
internal inline fun assert(value: () -> Boolean) {
    if (ASSERTIONS_ENABLED && !value()) throw AssertionError()
}
