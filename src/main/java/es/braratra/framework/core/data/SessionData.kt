/*
 * Keeps values across restarts by turning each one into a JSON string with Gson and writing it
 * through CorePreferences. Reads parse that string back into the class the caller names.
 */
package es.braratra.framework.core.data

import com.google.gson.Gson
import es.braratra.framework.core.data.preference.CorePreferences

/**
 * Values kept across restarts, stored as JSON in CorePreferences.
 */
class SessionData(private val preferences: CorePreferences) {

    private val gson = Gson()

    fun setDataPersist(key: String, value: Any) {
        preferences.setPreference(key, gson.toJson(value))
    }

    fun containsData(key: String): Boolean = preferences.sharedPreferences.contains(key)

    fun <T> getData(key: String, clazz: Class<T>): T? =
        preferences.sharedPreferences.getString(key, null)?.let { gson.fromJson(it, clazz) }

    /**
     * A null value makes setPreference remove the key, so containsData returns false afterwards.
     */
    fun clearData(key: String) {
        preferences.setPreference(key, null)
    }
}
