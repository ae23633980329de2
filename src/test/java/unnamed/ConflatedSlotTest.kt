/*
 * Checks ConflatedSlot, a slot allocated on a shared flow that keeps at most one pending wake-up
 * signal for its waiter.
 */
package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ConflatedSlotTest {
    private val flow = MutableSharedFlow<Int>()

    @Test
    fun allocateFreeAndSignalsCollapseIntoOne() {
        val slot = ConflatedSlot()
        // Allocation succeeds once; a second allocate on the taken slot returns false.
        assertTrue(slot.allocateSlot(flow))
        assertFalse(slot.allocateSlot(flow))
        // Two signals collapse into one: the first tryAcquire consumes it and the second finds
        // none.
        slot.resumeWaiter()
        slot.resumeWaiter()
        assertTrue(slot.tryAcquire())
        assertFalse(slot.tryAcquire())
        // freeSlot returns EMPTY_RESUMES, and after that tryAcquire throws NullPointerException.
        assertSame(EMPTY_RESUMES, slot.freeSlot(flow))
        assertThrows(NullPointerException::class.java) { slot.tryAcquire() }
    }

    @Test
    fun awaitSlotSuspendsUntilASignal() = runBlocking {
        val slot = ConflatedSlot().apply { allocateSlot(flow) }
        // UNDISPATCHED runs awaitSlot at once up to its suspension, so the waiter is still active
        // when resumeWaiter is called.
        val waiter = launch(start = CoroutineStart.UNDISPATCHED) { slot.awaitSlot() }
        assertTrue(waiter.isActive)
        slot.resumeWaiter()
        waiter.join()
        slot.resumeWaiter()
        slot.awaitSlot() // a pending signal: returns at once
    }
}
