/*
 * Sets the profile locality and publishes profileChanged only when the value differs; skips when
 * no profile manager is available.
 */
package unnamed

class SetUserLocalityAction(private val locality: String) : (() -> Unit) {

    override fun invoke() {
        ComponentHolder.coreComponent(ComponentHolder.instance, "Unable to set user locality")?.profileManager?.let {
            if (it.profile.locality != locality) {
                it.profile.locality = locality
                it.profileChanged.publish(true)
            }
        }
    }

}
