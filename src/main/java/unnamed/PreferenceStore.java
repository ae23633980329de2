/*
 * Every call looks the preferences up again through MBankApplication.instance, so the application
 * object must exist before any method runs. Plain writes use apply, which is asynchronous but is
 * seen by later reads in the same process. Secure strings get their key from secretKey, which
 * creates and commits it on first use. putSecureString then stores the 12-byte IV followed by the
 * GCM ciphertext and tag as one Base64 string, and getSecureString splits that layout back apart.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.lannedor.mbank.MBankApplication;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's settings: one SharedPreferences file holding plain values, objects as Gson JSON, and
 * secure strings encrypted with AES-GCM under a key kept in a second, private file.
 */
public class PreferenceStore {

    private static final String FILE = "MBank_Preferences";
    private static final String KEY_FILE = "MBank_Keys";
    private static final Gson gson = new Gson();

    /**
     * Android hands back the same cached SharedPreferences instance for a file name within a
     * process, so the repeated lookup stays cheap.
     */
    private static SharedPreferences prefs() {
        return MBankApplication.instance.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    // A save time, in milliseconds.
    public static void putTimestamp(String key, long time) {
        putLong(key, time);
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static <T> T getObject(Class<T> type, String key, T def) {
        String json = prefs().getString(key, null);
        // A stored JSON null parses to null and also falls back to def; malformed JSON makes Gson
        // throw, and that is not caught here.
        T value = json == null ? null : gson.fromJson(json, type);
        return value != null ? value : def;
    }

    // A null object removes the entry.
    public static void putObject(String key, Object value) {
        if (value == null)
            prefs().edit().remove(key).apply();
        else
            putString(key, gson.toJson(value));
    }

    public static String getSecureString(String key, String def) {
        String stored = prefs().getString(key, null);
        // A missing entry returns def without ever reading or creating the key.
        if (stored == null)
            return def;
        try {
            // Bytes 0 to 11 are the IV and the rest is ciphertext followed by the 16-byte tag; bad
            // Base64 throws IllegalArgumentException, which is caught below.
            byte[] data = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey(KEY_FILE), new GCMParameterSpec(128, data, 0, 12));
            return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Logger.logThrowable(e);
            return def;
        }
    }

    // A null value removes the entry.
    public static void putSecureString(String key, String value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
            return;
        }
        try {
            byte[] iv = new byte[12];
            // Each write gets a new random IV, because GCM must never reuse an IV under the same
            // key.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(KEY_FILE), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // Example: a 5-byte UTF-8 value seals to 5 + 16 = 21 bytes, so data is 33 bytes and
            // the stored Base64 text is 44 characters.
            byte[] data = new byte[12 + sealed.length];
            System.arraycopy(iv, 0, data, 0, 12);
            System.arraycopy(sealed, 0, data, 12, sealed.length);
            putString(key, Base64.encodeToString(data, Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            // An encryption failure surfaces as an unchecked exception, so the value is never
            // silently left unsaved.
            throw new IllegalStateException(e);
        }
    }

    // Wipes every setting (logout); the secure-string key stays, so new entries can be written.
    public static void clearPreferences(Context context) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** The app's AES key kept in the preferences file named file; made on first use (by one thread: answers may come on several). */
    public static synchronized SecretKeySpec secretKey(String file) throws GeneralSecurityException {
        SharedPreferences keys = MBankApplication.instance.getSharedPreferences(file, Context.MODE_PRIVATE);
        String encoded = keys.getString("aes", null);
        if (encoded == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            // Makes a 256-bit key, whose 32 encoded bytes are what gets stored as Base64.
            generator.init(256);
            encoded = Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP);
            // This uses commit rather than apply so the key is on disk before any ciphertext made
            // with it is saved.
            keys.edit().putString("aes", encoded).commit();
        }
        return new SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES");
    }
}
