package unnamed

/**
 * Will clear custom id of the user
 * */
object ClearCustomIdAction : () -> Unit {
    override fun invoke() {
        // If get returns null, nothing is cleared.
        CustomIdRepository.get(CustomIdRepository, "Unable to delete user custom id")
            ?.session?.value = null
    }
}
