/*
 * Runs a coroutine whose result is awaited by parking a given thread. joinBlocking drains the
 * optional event loop on that thread and parks between events until the coroutine completes, then
 * returns the result or rethrows the failure. unparkBlockedThread wakes the thread when completion
 * happens on another thread.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

class BlockingCoroutine<T>(
    parentContext: CoroutineContext,
    val blockedThread: Thread,
    val eventLoop: EventLoop?
) : AbstractCoroutine<T>(parentContext, true, true) {

    override val isScopedCoroutine: Boolean
        get() = true

    fun joinBlocking(): T {
        currentTimeSource()
        try {
            eventLoop?.incrementUseCount()
            try {
                while (true) {
                    @Suppress("DEPRECATION")
                    if (Thread.interrupted()) throw InterruptedException().also { cancelCoroutine(it) }
                    // Without an event loop this parks with no timeout, so the thread relies on
                    // unparkBlockedThread to wake it.
                    val parkNanos = eventLoop?.processNextEvent() ?: Long.MAX_VALUE
                    // stop before parking once the coroutine's final state is stored
                    if (hasState()) break
                    currentTimeSource()
                    LockSupport.parkNanos(this, parkNanos)
                }
            } finally {
                eventLoop?.decrementUseCount()
            }
        } finally {
            currentTimeSource()
        }
        // unwrap the final state and rethrow a failure
        val state = getState().unboxState()
        (state as? CompletedExceptionally)?.let { throw it.cause }
        return state as T
    }

    override fun unparkBlockedThread(state: Any?) {
        // Completing on the blocked thread itself needs no unpark, since the loop checks
        // hasState before parking.
        if (Thread.currentThread() != blockedThread) {
            currentTimeSource()
            LockSupport.unpark(blockedThread)
        }
    }
}
