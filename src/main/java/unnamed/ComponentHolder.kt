package unnamed

/** Reaches the SDK's core component in a registry, logging [message] when the SDK is not up. */
object ComponentHolder {
	val instance = ComponentRegistry

	fun coreComponent(registry: ComponentRegistry, message: String): CoreComponent? =
		registry.get(CoreComponent::class.java) ?: null.also { logger.logEvent("Metrix", message) }
}

/** The SDK's core: the user's info (custom id) and profile (locality), each publishing its changes. */
class CoreComponent(private val userInfoManager: UserInfoManager?, val profileManager: ProfileManager?) {
	fun userInfoManager() = userInfoManager
}

class UserInfoManager {
	private val userInfo = UserInfo()
	val userInfoChanged = ChangePublisher()

	fun userInfo() = userInfo

	class UserInfo {
		var customUserId: String? = null
	}
}

class ProfileManager {
	val profile = Profile()
	val profileChanged = ChangePublisher()

	class Profile {
		var locality: String? = null
	}
}

/** Tells its listeners that something changed. */
class ChangePublisher {
	private val listeners = mutableListOf<(Boolean) -> Unit>()

	fun subscribe(listener: (Boolean) -> Unit) {
		listeners += listener
	}

	fun publish(value: Boolean) = listeners.forEach { it(value) }
}
