/*
 * A closeable coroutine dispatcher. Its Key returns the context's dispatcher only when that
 * dispatcher is a ClosableDispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import java.io.Closeable
import kotlin.coroutines.AbstractCoroutineContextKey

abstract class ClosableDispatcher : CoroutineDispatcher(), Closeable {
	@ExperimentalStdlibApi
	companion object Key : AbstractCoroutineContextKey<CoroutineDispatcher, ClosableDispatcher>(
		CoroutineDispatcher.Key,
		{ element -> element as? ClosableDispatcher }
	)
}
