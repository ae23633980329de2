/*
 * Checks that SafeLazy runs its initializer once when eight threads ask for the value at the same
 * time, and what toString returns before and after.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class SafeLazyTest {
    @Test
    fun initializerRunsOnceAcrossThreads() {
        val runs = AtomicInteger()
        // The 20 ms sleep widens the window in which the threads overlap before the first value is
        // set.
        val lazy = SafeLazy({ Thread.sleep(20); runs.incrementAndGet() })
        assertFalse(lazy.isInitialized())
        assertEquals("Lazy value not initialized yet.", lazy.toString())
        val pool = Executors.newFixedThreadPool(8)
        val results = (1..8).map { pool.submit<Int> { lazy.value } }.map { it.get() }
        pool.shutdown()
        // Every thread sees 1, the count after the single run.
        assertEquals(List(8) { 1 }, results)
        assertEquals(1, runs.get())
        assertEquals("1", lazy.toString())
    }
}
