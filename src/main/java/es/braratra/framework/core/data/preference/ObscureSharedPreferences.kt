/*
 * Wraps another SharedPreferences so that keys and scalar values are stored as Base64 text from
 * password-based encryption tied to the device's Android ID. Getters encrypt the requested key,
 * look it up in the wrapped store, then decrypt and parse the stored string. The inner Editor
 * encrypts both the key and the value's toString() form into one putString call on a single
 * delegate editor. Because password, salt and iteration count never change, a given key always
 * encrypts to the same text, so lookups match earlier writes.
 */
package es.braratra.framework.core.data.preference

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec

class ObscureSharedPreferences(private var context: Context, private var preferences: SharedPreferences) : SharedPreferences {

    companion object {

        const val PBE_ITERATION_COUNT = 20
        const val PBE_MD5_DES_TRANSFORMATION = "PBEWithMD5AndDES"
    }

    /**
     * Serves as the cipher password and, as bytes, as the PBE salt in both directions, so encrypt
     * and decrypt must see the same value.
     */
    private val androidId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * Password for the cipher, derived from the device's Android ID.
     */
    private var password: CharArray = androidId.toCharArray()

    override fun contains(key: String?): Boolean {
        // The key is encrypted to match its stored form; a null key is passed through as null.
        return preferences.contains(key?.let { encrypt(it) })
    }

    override fun getAll(): MutableMap<String, *> {
        throw UnsupportedOperationException()
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        var value = defValue
        getStringValueByKey(key)?.let {
            // toBoolean() gives true only for "true" ignoring case, so any other decrypted text
            // yields false rather than an error.
            value = decrypt(it).toBoolean()
        }

        return value
    }

    override fun getInt(key: String?, defValue: Int): Int {
        var value = defValue
        getStringValueByKey(key)?.let {
            // For example, putInt(k, 42) stores encrypt("42"), which decrypts to "42" and parses
            // to 42; text that is not a number makes toInt throw NumberFormatException.
            value = decrypt(it).toInt()
        }

        return value
    }

    override fun getLong(key: String?, defValue: Long): Long {
        var value = defValue
        getStringValueByKey(key)?.let {
            value = decrypt(it).toLong()
        }

        return value
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        var value = defValue
        getStringValueByKey(key)?.let {
            value = decrypt(it).toFloat()
        }

        return value
    }

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? {
        // Only the key is encrypted; the set is returned as stored, matching putStringSet, which
        // writes the values unencrypted.
        return preferences.getStringSet(key?.let { encrypt(it) }, defValues)
    }

    override fun getString(key: String?, defValue: String?): String? {
        val stringValueByKey = getStringValueByKey(key)
        if (stringValueByKey != null) {
            return decrypt(stringValueByKey)
        }
        return defValue
    }

    override fun edit(): SharedPreferences.Editor {
        return Editor()
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        // Listeners attach to the wrapped store, so the keys they receive are in encrypted form.
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    private fun getStringValueByKey(key: String?): String? {
        // Every scalar type is stored as a string, so this one lookup on the encrypted key serves
        // all the typed getters.
        return preferences.getString(key?.let { encrypt(it) }, null)
    }

    private fun encrypt(str: String?): String {
        try {
            // A null input encrypts an empty byte array, so the result is never null.
            val bytes = str?.toByteArray() ?: ByteArray(0)
            val secretKeyFactory = SecretKeyFactory.getInstance(PBE_MD5_DES_TRANSFORMATION)
            val key = secretKeyFactory.generateSecret(PBEKeySpec(password))
            val pbeCipher = Cipher.getInstance(PBE_MD5_DES_TRANSFORMATION)
            // A fixed salt and iteration count make the output the same for the same input.
            pbeCipher.init(Cipher.ENCRYPT_MODE, key, PBEParameterSpec(androidId.toByteArray(), PBE_ITERATION_COUNT))
            return String(Base64.encode(pbeCipher.doFinal(bytes), Base64.NO_WRAP))
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

    private fun decrypt(str: String): String {
        try {
            // Reverses encrypt by decoding the Base64 text back to cipher bytes, then decrypting
            // with the same password, salt and count.
            val bytes = Base64.decode(str, Base64.NO_WRAP) ?: ByteArray(0)
            val key = SecretKeyFactory.getInstance(PBE_MD5_DES_TRANSFORMATION).generateSecret(PBEKeySpec(password))
            val pbeCipher = Cipher.getInstance(PBE_MD5_DES_TRANSFORMATION)
            pbeCipher.init(Cipher.DECRYPT_MODE, key, PBEParameterSpec(androidId.toByteArray(), PBE_ITERATION_COUNT))
            return String(pbeCipher.doFinal(bytes))
        } catch (e: Exception) {
            // Malformed Base64 or a wrong key ends here and reaches the caller as an unchecked
            // exception.
            throw RuntimeException()
        }

    }

    inner class Editor : SharedPreferences.Editor {

        /**
         * Each Editor creates one delegate edit, so all its puts are batched until commit or
         * apply.
         */
        private val editorDelegate: SharedPreferences.Editor = preferences.edit()

        override fun clear(): SharedPreferences.Editor {
            editorDelegate.clear()
            return this
        }

        override fun putLong(key: String?, value: Long): SharedPreferences.Editor {
            // Numbers and booleans are stored as encrypted strings of their toString() form, which
            // the getters parse back.
            editorDelegate.putString(key?.let { encrypt(it) }, encrypt(value.toString()))
            return this
        }

        override fun putInt(key: String?, value: Int): SharedPreferences.Editor {
            editorDelegate.putString(key?.let { encrypt(it) }, encrypt(value.toString()))
            return this
        }

        override fun remove(key: String?): SharedPreferences.Editor {
            editorDelegate.remove(key?.let { encrypt(it) })
            return this
        }

        override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor {
            editorDelegate.putString(key?.let { encrypt(it) }, encrypt(value.toString()))
            return this
        }

        override fun putStringSet(key: String?, values: MutableSet<String>?): SharedPreferences.Editor {
            editorDelegate.putStringSet(key?.let { encrypt(it) }, values)
            return this
        }

        override fun commit(): Boolean {
            return editorDelegate.commit()
        }

        override fun putFloat(key: String?, value: Float): SharedPreferences.Editor {
            editorDelegate.putString(key?.let { encrypt(it) }, encrypt(value.toString()))
            return this
        }

        override fun apply() {
            editorDelegate.apply()
        }

        override fun putString(key: String?, value: String?): SharedPreferences.Editor {
            // A null value stays null, which the Android editor treats as removing the key.
            editorDelegate
                .putString(key?.let { encrypt(it) }, value?.let { encrypt(it) })
            return this
        }
    }
}
