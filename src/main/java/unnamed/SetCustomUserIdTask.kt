/*
 * A no-argument callable that stores a custom user id in the core component's user info and
 * publishes a change. It does nothing when the core component or its user info manager is null.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class SetCustomUserIdTask(@JvmField val customId: String) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {

        ComponentHolder.coreComponent(ComponentHolder.instance, "Unable to set custom user id")?.userInfoManager()?.let {
            // Only store and publish the id when it actually changes
            if (it.userInfo().customUserId != customId) {
                it.userInfo().customUserId = customId
                it.userInfoChanged.publish(true)
            }
        }
    }

}
