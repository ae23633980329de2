package unnamed

import android.os.Handler
import android.os.Looper
import ir.metrix.DeviceStoreSourceType
import ir.metrix.referrer.ReferrerData

/** Hears a store's install referrer, or that it has none. */
interface ReferrerListener {
	fun onReferrer(referrerData: ReferrerData)

	fun onFailure()
}

/** The referrers found so far, by store; null for a store that has none. */
class ReferrerStore : HashMap<DeviceStoreSourceType, ReferrerData?>()

/** The SDK's lifecycle that the referrer sources run under. */
class CoreLifecycle

/** A store's install-referrer source: asks its store and keeps the answer in the referrer store. */
abstract class BaseReferrerSource(private val referrerStore: ReferrerStore, coreLifecycle: CoreLifecycle) {
	abstract val sourceType: DeviceStoreSourceType

	abstract fun requestReferrer()

	fun notifyReferrer(referrerData: ReferrerData) {
		referrerStore[sourceType] = referrerData
	}

	fun notifyNoReferrer() {
		referrerStore[sourceType] = null
	}
}

/** Runs tasks on the main thread after a delay. */
object DelayedTasks {
	fun runAfter(delay: TimeValue, task: () -> Unit) {
		Handler(Looper.getMainLooper()).postDelayed({ task() }, delay.toMillis())
	}
}
