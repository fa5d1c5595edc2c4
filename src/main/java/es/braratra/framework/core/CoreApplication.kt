package es.braratra.framework.core

import android.app.Application
import es.braratra.framework.core.data.preference.PreferenceHelper

/**
 * Base Application of the framework: keeps the instance for the resource helpers and, once the
 * subclass has started Koin, moves the preferences of the module's old file into CorePreferences.
 */
open class CoreApplication : Application() {

    companion object {
        /**
         * Reading this before the first onCreate throws UninitializedPropertyAccessException; only
         * this class assigns it.
         */
        lateinit var instance: CoreApplication
            private set
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before the migration call and before any subclass code after super.onCreate().
        instance = this
        PreferenceHelper.migrateSharePreferenceIfNeeded()
    }
}
