/*
 * Wraps one SharedPreferences and writes a single key per call, choosing the editor method from
 * the value's runtime type.
 */
package es.braratra.framework.core.data.preference

import android.content.SharedPreferences

/**
 * The framework's preferences file.
 */
class CorePreferences(val sharedPreferences: SharedPreferences) {

    fun setPreference(key: String, value: Any?) {
        val editor = sharedPreferences.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Set<*> -> editor.putStringSet(key, value.map { it.toString() }.toSet())
            null -> editor.remove(key)
        }
        // apply makes the value readable at once and writes it to disk in the background.
        editor.apply()
    }
}
