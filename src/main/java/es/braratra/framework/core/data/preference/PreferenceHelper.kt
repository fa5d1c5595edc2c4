/*
 * Moves entries from the preferences file named by the module_name resource into the store held by
 * CorePreferences. migrateSharePreferenceIfNeeded must run first, because it sets the lateinit
 * stores that isMigrationNeeded reads.
 */
package es.braratra.framework.core.data.preference

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import es.braratra.framework.core.CoreApplication
import es.braratra.framework.core.R

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

object PreferenceHelper : KoinComponent {

    private lateinit var spFrom: SharedPreferences
    private lateinit var spTo: SharedPreferences

    private val corePreferences: CorePreferences by inject()

    fun migrateSharePreferenceIfNeeded() {
        spFrom = CoreApplication.instance.getSharedPreferences(CoreApplication.instance.getString(R.string.module_name), Context.MODE_PRIVATE)
        spTo = corePreferences.sharedPreferences

        if (isMigrationNeeded()) {
            migrateSharedPreferences()
        }
    }

    fun isMigrationNeeded(): Boolean {
        return spFrom.all.isNotEmpty()
    }

    @SuppressLint("CommitPrefEdits")
    private fun migrateSharedPreferences() {
        try {
            spTo.edit().clear()
            for ((key, value) in spFrom.all) {
                // Keys already present in the target keep their value, and the source value is
                // lost when the source is cleared.
                if (!spTo.contains(key)) {
                    corePreferences.setPreference(key, value)
                }
            }
            // The source is cleared only after the loop completes, so an exception midway leaves
            // it intact for a retry.
            spFrom.edit().apply {
                clear()
                apply()
            }
        } catch (e: Exception) {
            Log.e(PreferenceHelper::class.java.simpleName, e.toString())
        }
    }
}
