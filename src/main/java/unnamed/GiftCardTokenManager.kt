/*
 * Obtains a gift card token through single sign-on and caches it in preferences, where
 * getStoredToken reads it. login does nothing when the phone number is empty, the context is null,
 * a token is already stored, or SSO is turned off in resources. Otherwise it builds the user, adds
 * certificate pinning when enabled, and requests a token; the success callback stores it.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.lannedor.mbank.parsian.R
import com.lannedor.mbank.util.PasswordUtil
import com.lannedor.sso.SSO
import com.lannedor.sso.interfaces.ISSOListener
import com.lannedor.sso.model.User

object GiftCardTokenManager {

    fun getStoredToken(): String? {
        return PreferenceStore.getString("GIFT_CARD_Token", null)
    }

    // ---  Method: Start SSO and fetch token  ---
    @JvmStatic
    fun login(context: Context?, phoneNumber: String, userIdentifier: String) {
        if (phoneNumber.equals("", true) || context == null ) return
        if (TextUtils.isEmpty(getStoredToken())) {
            val certificatePinner = if (SslPinning.isEnabled()) SslPinning.getCertificatePinner() else null

            val businessKey = "gift"     // token for gift card


            if (context.resources.getBoolean(R.bool.is_sso_enabled))
                SSO(
                    mContext = context,
                    user = buildUser(context, phoneNumber, userIdentifier),
                    baseUrl = context.getString(R.string.sso_server_host_name),
                    encrypt = { s -> PasswordUtil.getInstance().encryptByCBC(s) },
                    decrypt = { s -> PasswordUtil.getInstance().decryptByCBC(s) },
                    certificatePinner = certificatePinner
                ).getToken(businessKey, object : ISSOListener {
                    override fun onSuccessfully(token: String?, scope: String) {
                        Logger.logDebug("sso--->", "token received")
                        // A token is stored only when the returned scope matches the requested
                        // key, ignoring case. Failures are only logged, so the next login tries
                        // again.
                        if (businessKey.equals(scope, true)) {
                            PreferenceStore.putString("GIFT_CARD_Token", token)
                        }
                    }

                    override fun onFailure(key: String?, error: String?) {
                        try {
                            Logger.logDebug("sso--->", "$key---$error")

                        } catch (e: Exception) {
                            Logger.logDebug("sso--->", "null")

                        }
                    }
                })
        }
    }


    fun buildUser(context: Context, phoneNumber: String, userIdentifier: String): User {
        val userNickname = AppSettings.getInstance().nickname
        var firstName = context.getString(R.string.tp_first_name)
        var lastName = context.getString(R.string.tp_last_name)
        try {
            // Splits at the first space only, so "A B C" gives first name "A" and last name "B C".
            // A nickname with no space keeps the resource defaults, and any exception is ignored.
            val strings = Regex(" ").split(userNickname, 2).toTypedArray()
            if (strings.size >= 2) {
                firstName = strings[0]
                lastName = strings[1]
            }
        } catch (ignored: Exception) {
        }

        return User(phoneNumber, firstName, lastName, userIdentifier)
    }
}
