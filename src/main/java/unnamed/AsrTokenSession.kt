/*
 * Lazily created single service locator whose base URL comes from ApiUrls.getAsr24HttpHOST(). Once
 * it exists, later getOrCreate calls ignore their audience type.
 */
package unnamed

import com.lannedor.mbank.common.tokenManager.AudienceType

class AsrTokenSession(audienceType: AudienceType) :
	ServiceLocator(true, audienceType) {
	override val baseUrl: String
		get() = ApiUrls.getAsr24HttpHOST()

	companion object {
		@Volatile
		private var instance: AsrTokenSession? = null

		fun getOrCreate(audienceType: AudienceType): AsrTokenSession =
			instance ?: synchronized(this) {
				instance ?: AsrTokenSession(audienceType).also { instance = it }
			}
	}
}
