/*
 * Checks two coroutine context elements. ClosableDispatcher is found in a combined context through
 * its own key, and its two sentinels are distinct objects. ContextualStateFlow elements set a
 * thread-local value while a coroutine runs and restore the previous value afterward.
 */
package unnamed

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import kotlin.coroutines.CoroutineContext

@OptIn(ExperimentalStdlibApi::class, DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
class CoroutineElementsTest {
    private class Pool : ClosableDispatcher() {
        /**
         * Runs each block inline on the calling thread, so the pool needs no threads and close has
         * nothing to release.
         */
        override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
        override fun close() {}
    }

    private class Tag(val value: String, val local: ThreadLocal<String?>) : ContextualStateFlow<String?> {
        companion object Key : CoroutineContext.Key<Tag>
        override val key get() = Key
        /**
         * Returns the previous thread-local value, which restoreThreadContext later receives back
         * as oldState.
         */
        override fun updateThreadContext(context: CoroutineContext): String? = local.get().also { local.set(value) }
        override fun restoreThreadContext(context: CoroutineContext, oldState: String?) = local.set(oldState)
        override fun copyDetached() = Tag(value, local)
        /**
         * Merging concatenates the two values, so a overwritten by b gives ab.
         */
        override fun withOverwritingElement(overwritingElement: CoroutineContext.Element) =
            Tag(value + (overwritingElement as Tag).value, local)
    }

    @Test
    fun closableDispatcherIsFoundByItsKeyAndSentinelsDiffer() {
        val pool = Pool()
        assertSame(pool, (CoroutineName("x") + pool)[ClosableDispatcher])
        assertNull((CoroutineName("x") + Dispatchers.Unconfined)[ClosableDispatcher])
        assertNotSame(removedTaskSentinel, closedEmptySentinel)
    }

    @Test
    fun contextualStateFlowHoldsItsStateWhileTheCoroutineRuns() = runBlocking {
        val local = ThreadLocal<String?>()
        val tag = Tag("a", local)
        // Inside each withContext the thread-local holds the element's value. On exit it is
        // restored to the null it held before.
        withContext(tag.copyDetached()) { assertEquals("a", local.get()) }
        withContext(tag.withOverwritingElement(Tag("b", local))) { assertEquals("ab", local.get()) }
        assertNull(local.get())
    }
}
