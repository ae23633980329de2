/*
 * Requests a single sign-on token for the "sabzpardaz" scope and stores it in preferences.
 * fetchSsoToken builds an SSO client only when the is_sso_enabled resource is true, giving it a
 * User from createUser, an optional certificate pinner and the CBC encrypt and decrypt function
 * objects. The token call is asynchronous: a result is stored only when its scope matches ignoring
 * case, and failures are only logged with their code.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.lannedor.mbank.parsian.R
import com.lannedor.mbank.util.PasswordUtil
import com.lannedor.sso.SSO
import com.lannedor.sso.interfaces.ISSOListener
import com.lannedor.sso.model.User
import okhttp3.CertificatePinner

object SsoLoginHelper {

    @JvmStatic
    val savedToken: String?
        get() = PreferenceStore.getSecureString("Sabzpardaz_SSO_Token_ENCR", null)

    @JvmStatic
    fun fetchSsoToken(context: Context?, phoneNumber: String, userIdentifier: String) {
        // An empty phone number, a missing context or an already saved token ends the call, so a
        // token is requested only while none is stored.
        if (phoneNumber.equals("", true) || context == null || !TextUtils.isEmpty(savedToken)) {
            return
        }

        val pinner: CertificatePinner? = if (SslPinning.isEnabled()) SslPinning.getCertificatePinner() else null

        if (context.resources.getBoolean(R.bool.is_sso_enabled)) {
            SSO(context, createUser(context, phoneNumber, userIdentifier), context.getString(R.string.sso_server_host_name),
                null,
                pinner,
                SsoEncryptFunction,
                SsoDecryptFunction)
                .getToken("sabzpardaz", object : ISSOListener {
                    override fun onFailure(errorType: String?, errorCode: String?) {
                        Logger.logDebug("SSO onFailure", "" + errorCode)
                    }

                    override fun onSuccessfully(token: String?, scope: String) {
                        if ("sabzpardaz".equals(scope, true)) {
                            PreferenceStore.putSecureString("Sabzpardaz_SSO_Token_ENCR", token)
                        }
                    }
                })
        }
    }

    fun createUser(context: Context, phoneNumber: String, userIdentifier: String): User {
        val userNickname = AppSettings.getInstance().nickname
        var firstName = context.getString(R.string.tp_first_name)
        var lastName = context.getString(R.string.tp_last_name)

        try {
            // Splits the nickname at the first space into at most two parts, so "A B C" gives
            // first name "A" and last name "B C"; a single word, or any exception, keeps the
            // resource defaults.
            val nameParts = Regex(" ").split(userNickname, 2).toTypedArray()
            if (nameParts.size >= 2) {
                firstName = nameParts[0]
                lastName = nameParts[1]
            }
        } catch (ignored: Exception) {
        }

        return User(phoneNumber, firstName, lastName, userIdentifier)
    }
}
