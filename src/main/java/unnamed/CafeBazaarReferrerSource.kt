/*
 * Asks the CafeBazaar store for install referrer data and passes the result to the base source's
 * notifyReferrer or notifyNoReferrer. The store client is built from the context on the first
 * request. A listener is attached to the client. Depending on checks made on the client, the
 * request fails at once, goes ahead directly, or is scheduled to run later.
 */
package unnamed

import android.content.Context
import ir.metrix.DeviceStoreSourceType
import ir.metrix.referrer.ReferrerData

internal class CafeBazaarReferrerSource(
    referrerStore: ReferrerStore,
    coreLifecycle: CoreLifecycle,
    context: Context
) : BaseReferrerSource(referrerStore, coreLifecycle) {
    override val sourceType: DeviceStoreSourceType = DeviceStoreSourceType.CAFEBAZAAR
    /**
     * Lazy, so the client is created only on the first requestReferrer and the same instance is
     * used after that.
     */
    private val referrerLazy = lazy { ir.metrix.referrer.g.a(context) }

    override fun requestReferrer() {
        logger.logEvent(
            "Referrer",
            "Performing ${DeviceStoreSourceType.CAFEBAZAAR} referrer data request"
        )
        referrerLazy.value.run {
            val listener = object : ReferrerListener {
                override fun onReferrer(referrerData: ReferrerData) {
                    notifyReferrer(referrerData)
                }

                override fun onFailure() {
                    notifyNoReferrer()
                }
            }
            // When this check holds, the listener's onFailure runs at once, so the source reports
            // no referrer without contacting the store.
            if (b(a_4)) {
                listener.onFailure()
            } else {
                b = listener
                if (!c()) {
                    // connect later unless a connection is already being set up
                    if (d != ir.metrix.referrer.g.a.a_2.CONNECTING && !d()) {
                        // A ReferrerCallbackAction wrapping this client is run after three
                        // seconds.
                        DelayedTasks.runAfter(TimeUtils.seconds(3L), ReferrerCallbackAction(this))
                    }
                } else {
                    a()
                }
            }
        }
    }
}
