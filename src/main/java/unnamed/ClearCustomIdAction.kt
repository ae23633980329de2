package unnamed

/**
 * Will clear custom id of the user
 * */
object ClearCustomIdAction : () -> Unit {
    override fun invoke() {
        // If there is no core component, nothing is cleared.
        ComponentHolder.coreComponent(ComponentHolder.instance, "Unable to delete user custom id")
            ?.userInfoManager()?.userInfo()?.customUserId = null
    }
}
