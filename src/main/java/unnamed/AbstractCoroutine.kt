/*
 * Base of the project's coroutines: kotlinx's AbstractCoroutine that keeps its final state (the
 * value, or a CompletedExceptionally with the failure) for getState, and calls unparkBlockedThread
 * once the coroutine has completed.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
abstract class AbstractCoroutine<T>(
    parentContext: CoroutineContext,
    initParentJob: Boolean,
    active: Boolean
) : kotlinx.coroutines.AbstractCoroutine<T>(parentContext, initParentJob, active) {

    @Volatile
    private var finalState: Any? = NoState

    override fun onCompleted(value: T) {
        finalState = value
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        finalState = CompletedExceptionally(cause)
    }

    // kotlinx may mark the job completed before onCompleted stores the value: wait for hasState
    fun getState(): Any? = finalState

    fun hasState() = finalState !== NoState

    override fun afterCompletion(state: Any?) = unparkBlockedThread(state)

    open fun unparkBlockedThread(state: Any?) {}
}

private object NoState

/** Final state of a coroutine that failed or was cancelled. */
class CompletedExceptionally(val cause: Throwable)

/** The state kept by AbstractCoroutine is never boxed, so it is returned as it is. */
fun Any?.unboxState(): Any? = this

/** No time source is installed in the app (kotlinx keeps this hook for tests that control time). */
fun currentTimeSource(): Any? = null
