/*
 * Declares a stateful context element of type S. Implementations must supply a detached copy of
 * themselves and combine themselves with an overwriting element into an ExecutionContext. Both
 * annotations make use of this interface require opt-in.
 */
package unnamed

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.ThreadContextElement as StatefulContextElement
import kotlin.coroutines.CoroutineContext as ExecutionContext

@DelicateCoroutinesApi
@ExperimentalCoroutinesApi
interface ContextualStateFlow<S> : StatefulContextElement<S> {
    /**
     * Returns a copy of this element.
     */
    fun copyDetached(): ContextualStateFlow<S>

    /**
     * Returns the context built from this element and [overwritingElement].
     */
    fun withOverwritingElement(overwritingElement: ExecutionContext.Element): ExecutionContext
}
