/*
 * Checks that BlockingCoroutine.joinBlocking parks the calling thread until the coroutine ends,
 * then returns its value or rethrows its failure. The start helper binds each coroutine to the
 * current thread, with an optional EventLoop, and starts it at once. Every test then calls
 * joinBlocking from that same thread. The cases cover running on the loop, completion on another
 * dispatcher's thread, a value that arrives after the job already reads as completed, and an
 * interrupt of the waiting thread.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class BlockingCoroutineTest {
    /**
     * The coroutine is its own receiver scope, and Thread.currentThread() records the thread that
     * joinBlocking will later park and that other threads must unpark.
     */
    private fun <T> start(context: CoroutineContext, loop: EventLoop?, block: suspend CoroutineScope.() -> T) =
        BlockingCoroutine<T>(context, Thread.currentThread(), loop).also { it.start(CoroutineStart.DEFAULT, it, block) }

    @Test
    fun joinBlockingDrainsTheLoopAndReturnsOrRethrows() {
        val thread = Thread.currentThread()
        val loop = EventLoop(thread)
        // The loop is both the dispatcher and the blocking loop. Each of the three yields
        // re-queues the body, and every resume must land on the test thread, so joinBlocking has
        // to run the queued tasks itself before it can return 3.
        assertEquals(3, start(loop, loop) { repeat(3) { yield(); assertSame(thread, Thread.currentThread()) }; 3 }.joinBlocking())
        // A failure raised after a yield comes out of joinBlocking as the same
        // IllegalStateException with its message.
        val failed = start(loop, loop) { yield(); error("boom") }
        assertEquals("boom", assertThrows(IllegalStateException::class.java) { failed.joinBlocking() }.message)
    }

    @Test(timeout = 10_000)
    fun completionOnAnotherThreadWakesTheBlockedThread() {
        // With no loop, the body finishes on a pool thread after 50 ms, so the test thread learns
        // of completion only by being woken. The timeout catches a missed wake-up.
        assertEquals(7, start(Dispatchers.Default, null) { delay(50); 7 }.joinBlocking())
    }

    // kotlinx marks the job completed before onCompleted stores the value: joinBlocking waits for the value
    @Test(timeout = 10_000)
    fun joinBlockingWaitsForTheValueOfAJobAlreadyCompleted() {
        val thread = Thread.currentThread()
        val coroutine = start(EmptyCoroutineContext, null) { 5 }
        // finalState is read by reflection and swapped for the state of a fresh, never-started
        // coroutine. This hides the stored 5 while isCompleted still reports true. 50 ms later
        // another thread puts the value back and unparks the test thread, so joinBlocking must
        // keep waiting rather than read the hidden state.
        val state = AbstractCoroutine::class.java.getDeclaredField("finalState").apply { isAccessible = true }
        val value = state.get(coroutine)
        state.set(coroutine, state.get(BlockingCoroutine<Int>(EmptyCoroutineContext, thread, null)))
        Thread { Thread.sleep(50); state.set(coroutine, value); LockSupport.unpark(thread) }.start()
        assertTrue(coroutine.isCompleted)
        assertEquals(5, coroutine.joinBlocking())
    }

    @Test
    fun interruptCancelsTheCoroutine() {
        val coroutine = start(EmptyCoroutineContext, null) { awaitCancellation() }
        // With the interrupt flag set before joinBlocking, the park returns at once. joinBlocking
        // then throws InterruptedException and cancels the coroutine, whose awaitCancellation body
        // never ends by itself.
        Thread.currentThread().interrupt()
        assertThrows(InterruptedException::class.java) { coroutine.joinBlocking() }
        assertTrue(coroutine.isCancelled)
    }
}
