/*
 * Checks that CompletableFromAction runs its action once, then completes or signals the thrown
 * error downstream. When the observer is disposed before subscribing, the error goes instead to
 * the RxJavaPlugins error handler, wrapped in UndeliverableException.
 */
package unnamed

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.io.IOException

class CompletableFromActionTest {
    @Test
    fun runsTheActionThenCompletesOrReportsTheError() {
        var runs = 0
        CompletableFromAction { runs++ }.test().assertComplete()
        assertEquals(1, runs)
        val boom = IOException("boom")
        CompletableFromAction { throw boom }.test().assertError(boom)
        val hooked = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { hooked += it }
        try {
            CompletableFromAction { throw boom }.test(true).assertNoErrors()
        } finally {
            // Restores the global error handler so that later tests keep the default behaviour.
            RxJavaPlugins.reset()
        }
        assertSame(boom, (hooked.single() as UndeliverableException).cause)
    }
}
