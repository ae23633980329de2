/*
 * Manages the club token and the club title. The token is stored under "ClubToken_ENCR" and is
 * requested through the SSO client only when none is stored. That request uses a user built from
 * the nickname and certificate pinning when it is enabled. EncryptTransform and DecryptTransform
 * give the SSO client PasswordUtil's CBC encryption and decryption.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.lannedor.mbank.MBankApplication
import com.lannedor.mbank.parsian.R
import com.lannedor.mbank.util.PasswordUtil
import com.lannedor.sso.SSO
import com.lannedor.sso.interfaces.ISSOListener
import com.lannedor.sso.model.User
import okhttp3.CertificatePinner

object ClubTokenManager {
	@JvmStatic
	fun clearClubToken() {
		PreferenceStore.putSecureString("ClubToken_ENCR", null)
	}

	@JvmStatic
    fun getClubTitle(): String {
		val now = System.currentTimeMillis()

		// The credit title is used only when the stored credit time lies within one hour either
		// way. A time 30 minutes old or ahead passes; one 2 hours old falls back to the plain club
		// title.
		if (Math.abs(now - ConfigHelper.getClubCreditLastTime()) < 3600 * 1000) {
			return MBankApplication.appContext.getString(
				R.string.club_credit_parameter,
				ConfigHelper.getClubCredit()?.credit
			)
		}
		return MBankApplication.appContext.getString(R.string.club)
	}

	@JvmStatic
	fun getClubToken(): String? {
		return PasswordUtil.getInstance().readValue("ClubToken_ENCR")
	}

	@JvmStatic
	fun requestClubToken(context: Context?, phoneNumber: String, userIdentifier: String) {
		if (phoneNumber.equals("", ignoreCase = true) || context == null) {
			return
		}
		// An existing token is kept and not refreshed by this method.
		if (TextUtils.isEmpty(getClubToken())) {
			var pinner: CertificatePinner? = null
			if (SslPinning.isEnabled()) {
				pinner = SslPinning.getCertificatePinner()
			}
			// When the is_sso_enabled resource flag is false, no request is made.
			if (context.resources.getBoolean(R.bool.is_sso_enabled)) {
				SSO(
					context,
					buildSsoUser(context, phoneNumber, userIdentifier),
					context.getString(R.string.sso_server_host_name),
					certificatePinner = pinner,
					encrypt = EncryptTransform,
					decrypt = DecryptTransform
				).getToken("club", object : ISSOListener {
					override fun onSuccessfully(token: String?, scope: String) {
						// Tokens returned for any scope other than "club" are not saved, and
						// failures are ignored.
						if ("club".equals(scope, ignoreCase = true)) {
							PreferenceStore.putSecureString("ClubToken_ENCR", token)
						}
					}

					override fun onFailure(errorCode: String?, errorMessage: String?) = Unit
				})
			}
		}
	}

	fun buildSsoUser(context: Context, phoneNumber: String, userIdentifier: String): User {
		val fullName = AppSettings.getInstance().nickname
		var firstName: String = context.getString(R.string.tp_first_name)
		var lastName: String = context.getString(R.string.tp_last_name)
		try {
			// Splits at the first space only, so "A B C" gives "A" and "B C". A nickname with no
			// space, or any exception, keeps the resource default names.
			val splitFullName: Array<String> = Regex(" ").split(fullName, 2).toTypedArray<String>()
			if (splitFullName.size >= 2) {
				firstName = splitFullName[0]
				lastName = splitFullName[1]
			}
		} catch (e: Exception) {
		}
		return User(
			phoneNumber, firstName, lastName, userIdentifier
		)
	}

    object EncryptTransform : (String) -> String {
		override fun invoke(plainText: String): String {
			return PasswordUtil.getInstance().encryptByCBC(plainText)
		}
	}

    object DecryptTransform : (String) -> String {
		override fun invoke(encryptedText: String): String {
			return PasswordUtil.getInstance().decryptByCBC(encryptedText)
		}
	}
}
