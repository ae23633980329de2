/*
 * Authenticated encryption with associated data.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface AeadCipher {

    /**
     * associatedData is authenticated, not encrypted; decrypt needs the same associatedData that
     * encrypt was given.
     */
    byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException;

    byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException;
}
