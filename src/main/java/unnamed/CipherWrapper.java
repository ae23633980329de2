/*
 * Combines a set of keyed AEAD primitives into one AeadCipher. Encryption always uses the primary
 * key and puts that key's identifier in front of the ciphertext. Decryption first tries the keys
 * whose 5-byte prefix matches the ciphertext's leading bytes, then falls back to the raw keys.
 * CipherWrapper is the adapter that builds this combined cipher through wrap, and register hands
 * an instance of it to PrimitiveRegistry.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.logging.Logger;

public class CipherWrapper implements PrimitiveAdapter<AeadCipher, AeadCipher> {

    public static final Logger logger = Logger.getLogger(
            CipherWrapper.class.getName());

    public static class WrappedCipher implements AeadCipher {

        public KeyedPrimitives<AeadCipher> primitives;

        public WrappedCipher(KeyedPrimitives<AeadCipher> primitives) {
            this.primitives = primitives;
        }

        @Override
        public byte[] encrypt(final byte[] plaintext, final byte[] associatedData)
                throws GeneralSecurityException {
            // The output is the primary key's identifier followed by the primary primitive's
            // ciphertext, so decrypt can find the key again by these leading bytes.
            return ByteArrays.concat(primitives.getPrimary().getIdentifier(),
                    primitives.getPrimary().getPrimitive().encrypt(plaintext, associatedData));
        }

        @Override
        public byte[] decrypt(final byte[] ciphertext, final byte[] associatedData)
                throws GeneralSecurityException {
            // The first 5 bytes select the candidate keys
            if (ciphertext.length > 5) {
                // A ciphertext of 5 bytes or fewer skips the prefix lookup entirely and goes
                // straight to the raw keys.
                byte[] prefix = Arrays.copyOfRange(ciphertext, 0, 5);
                byte[] ciphertextNoPrefix = Arrays.copyOfRange(ciphertext, 5,
                        ciphertext.length);
                // Candidates are tried in the order getPrimitivesByPrefix returns them and the
                // first successful decryption wins; a failure is only logged, so the next matching
                // key still gets a turn.
                for (KeyedPrimitives.Entry<AeadCipher> entry : primitives.getPrimitivesByPrefix(prefix)) {
                    try {
                        return entry.getPrimitive().decrypt(ciphertextNoPrefix, associatedData);
                    } catch (GeneralSecurityException e) {
                        logger.info("ciphertext prefix matches a key, but cannot decrypt: "
                                + e.toString());
                        continue;
                    }
                }
            }
            // Raw keys get the whole ciphertext, prefix included. They are reached when the input
            // is too short for a prefix or when every prefix match failed, and their failures are
            // dropped without logging.
            for (KeyedPrimitives.Entry<AeadCipher> entry : primitives.getRawPrimitives()) {
                try {
                    return entry.getPrimitive().decrypt(ciphertext, associatedData);
                } catch (GeneralSecurityException e) {
                    continue;
                }
            }
            // Reached only when no key decrypted; the individual failure causes are not attached.
            throw new GeneralSecurityException("decryption failed");
        }
    }

    @Override
    public Class<AeadCipher> getPrimitiveClass() {
        return AeadCipher.class;
    }

    @Override
    public Class<AeadCipher> getInputClass() {
        return AeadCipher.class;
    }

    @Override
    public AeadCipher wrap(final KeyedPrimitives<AeadCipher> primitives) {
        return new WrappedCipher(primitives);
    }

    public static void register() throws GeneralSecurityException {
        PrimitiveRegistry.registerAdapter(new CipherWrapper());
    }
}
