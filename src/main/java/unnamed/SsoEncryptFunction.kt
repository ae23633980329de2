/*
 * Function object that encrypts text through PasswordUtil's CBC encryption for SSO.
 */
package unnamed

import com.lannedor.mbank.util.PasswordUtil

internal object SsoEncryptFunction : (String) -> String {
    override fun invoke(plainText: String): String = PasswordUtil.getInstance().encryptByCBC(plainText)
}
