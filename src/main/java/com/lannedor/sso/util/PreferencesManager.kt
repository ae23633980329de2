package com.lannedor.sso.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The SSO data kept on the device: the login token. With an encrypt/decrypt pair given, the
 * token is stored encrypted (the pair is kept for later instances); encryptData() encrypts a token
 * stored before the pair was given.
 */
class PreferencesManager private constructor(context: Context) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    var token: String?
        get() = synchronized(FILE) {
            val stored = preferences.getString(KEY_TOKEN, null) ?: return null
            val decryptor = decrypt
            if (preferences.getBoolean(KEY_ENCRYPTED, false) && decryptor != null) decryptor(stored) else stored
        }
        set(value) = synchronized(FILE) {
            val encryptor = encrypt
            preferences.edit()
                .putString(KEY_TOKEN, if (value != null && encryptor != null) encryptor(value) else value)
                .putBoolean(KEY_ENCRYPTED, encryptor != null)
                .commit()
            Unit
        }

    // The SSO clients of the token managers share this file from several threads: one at a time.
    fun encryptData() = synchronized(FILE) {
        val encryptor = encrypt ?: return
        if (preferences.getBoolean(KEY_ENCRYPTED, false)) return
        val plain = preferences.getString(KEY_TOKEN, null)
        preferences.edit()
            .putString(KEY_TOKEN, plain?.let(encryptor))
            .putBoolean(KEY_ENCRYPTED, true)
            .commit()
        Unit
    }

    fun clear(): Boolean = preferences.edit().clear().commit()

    companion object {
        private const val FILE = "sso_preferences"
        private const val KEY_TOKEN = "token"
        private const val KEY_ENCRYPTED = "encrypted"
        private var encrypt: ((String) -> String)? = null
        private var decrypt: ((String) -> String)? = null

        /** The functions given replace those of earlier calls; null keeps them. */
        @JvmStatic
        @JvmOverloads
        @Synchronized
        fun getInstance(
            context: Context,
            encrypt: ((String) -> String)? = null,
            decrypt: ((String) -> String)? = null
        ): PreferencesManager {
            if (encrypt != null) this.encrypt = encrypt
            if (decrypt != null) this.decrypt = decrypt
            return PreferencesManager(context)
        }
    }
}
