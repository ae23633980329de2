/*
 * Function object that decrypts text through PasswordUtil's CBC decryption for SSO.
 */
package unnamed

import com.lannedor.mbank.util.PasswordUtil

internal object SsoDecryptFunction : (String) -> String {
    override fun invoke(encryptedText: String): String = PasswordUtil.getInstance().decryptByCBC(encryptedText)
}
