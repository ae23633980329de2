/*
 * Dispatcher whose tasks run on the given thread when it calls processNextEvent. A task dispatched
 * from another thread unparks that thread. When the last user leaves (use count back to 0), the
 * tasks still queued are run.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

open class EventLoop(private val thread: Thread) : CoroutineDispatcher() {
    private val queue = ConcurrentLinkedQueue<Runnable>()
    private var useCount = 0L

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        queue.add(block)
        if (Thread.currentThread() !== thread) LockSupport.unpark(thread)
    }

    fun incrementUseCount() {
        useCount++
    }

    fun decrementUseCount() {
        if (--useCount == 0L) while (processNextEvent() == 0L) {}
    }

    /** Runs one queued task; returns 0 when more are queued, else Long.MAX_VALUE. */
    fun processNextEvent(): Long {
        queue.poll()?.run()
        return if (queue.isEmpty()) Long.MAX_VALUE else 0L
    }
}
