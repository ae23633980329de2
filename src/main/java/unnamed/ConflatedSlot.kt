/*
 * Shared-flow collector slot whose _state goes through null (free), EMPTY, RESUMED and a suspended
 * continuation. The emitter calls resumeWaiter, which either wakes the waiting continuation or
 * leaves RESUMED so that the next wait returns at once. Several signals that arrive before a wait
 * collapse into one.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ConflatedSlot : AbstractSharedFlowSlot<MutableSharedFlow<*>>() {

	private companion object {
		val stateUpdater: AtomicReferenceFieldUpdater<ConflatedSlot, Any?> =
			AtomicReferenceFieldUpdater.newUpdater(ConflatedSlot::class.java, Any::class.java, "_state")
	}

	@Volatile
	private var _state: Any? = null // null, a sentinel, or a waiting continuation

	override fun allocateSlot(flow: MutableSharedFlow<*>): Boolean {
		if (_state != null) return false // not free
		_state = FlowSentinels.EMPTY
		return true
	}

	override fun freeSlot(flow: MutableSharedFlow<*>): Array<Continuation<Unit>?> {
		_state = null
		return EMPTY_RESUMES // nothing more to do
	}

	suspend fun awaitSlot(): Unit = suspendCancellableCoroutine sc@ { cont ->
		assert { _state !is CancellableContinuation<*> }
		// A failed CAS means a signal is already pending, so the collector resumes right away and
		// the state stays RESUMED.
		if (!stateUpdater.compareAndSet(this, FlowSentinels.EMPTY, cont)) {
			assert { _state === FlowSentinels.RESUMED }
			cont.resume(Unit) // has value! don't wait
		}
	}

	fun resumeWaiter() {
		while (true) { // lock-free loop on state
			val oldState = _state ?: return // slot is free
			if (oldState === FlowSentinels.RESUMED) return
			if (oldState === FlowSentinels.EMPTY) {
				if (stateUpdater.compareAndSet(this, oldState, FlowSentinels.RESUMED)) return
			} else { // slow path
				// The state is reset to EMPTY before resuming, so a racing emitter cannot resume
				// the same continuation twice.
				if (stateUpdater.compareAndSet(this, oldState, FlowSentinels.EMPTY)) {
					(oldState as Continuation<Unit>).resume(Unit)
					return
				}
			}
		}
	}

	fun tryAcquire(): Boolean {
		// Takes any pending signal by forcing EMPTY. The !! throws if the slot is free.
		val oldState = stateUpdater.getAndSet(this, FlowSentinels.EMPTY)!!
		assert { oldState !is CancellableContinuation<*> }
		return oldState === FlowSentinels.RESUMED
	}
}
