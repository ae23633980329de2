package com.lannedor.mbank.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import unnamed.PreferenceStore;

/**
 * AES-CBC encryption of text the app keeps (the SSO data): a random IV before the cipher text,
 * Base64 encoded, under a key made once and kept in the app's private preferences. It also keeps
 * the app password (the app lock's) and reads the app's secure values.
 */
public class PasswordUtil {

    private static PasswordUtil instance;

    public static synchronized PasswordUtil getInstance() {
        if (instance == null)
            instance = new PasswordUtil();
        return instance;
    }

    private static final String APP_PASSWORD = "app_lock_password";

    public void savePassword(String password) {
        PreferenceStore.putSecureString(APP_PASSWORD, password);
    }

    /** The app password, null when none is set. */
    public String readPassword() {
        return readValue(APP_PASSWORD);
    }

    /** A value stored as a secure string, null when there is none. */
    public String readValue(String key) {
        return PreferenceStore.getSecureString(key, null);
    }

    public String encryptByCBC(String text) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, PreferenceStore.secretKey("MBank_CBC_Key"), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] data = new byte[16 + sealed.length];
            System.arraycopy(iv, 0, data, 0, 16);
            System.arraycopy(sealed, 0, data, 16, sealed.length);
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String decryptByCBC(String text) {
        try {
            byte[] data = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, PreferenceStore.secretKey("MBank_CBC_Key"), new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
