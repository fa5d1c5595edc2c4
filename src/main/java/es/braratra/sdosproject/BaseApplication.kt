/*
 * Application subclass that starts Koin with the app modules, then builds an Octopush client kept
 * in the companion and registers the device, logging success or failure. Crashlytics is turned on
 * only for the preproduction build type.
 */
package es.braratra.sdosproject

import android.util.Log
import com.crashlytics.android.Crashlytics
import es.braratra.framework.core.CoreApplication
import es.braratra.octopush.Octopush
import es.braratra.octopush.OctopushCallback
import es.braratra.octopush.OctopushError
import es.braratra.octopush.OctopushReceiver
import es.braratra.sdosproject.di.ApiModule
import io.fabric.sdk.android.Fabric
import org.koin.android.ext.android.startKoin

class BaseApplication : CoreApplication() {

    companion object {
        lateinit var instance: BaseApplication
            private set

        private lateinit var octopush: Octopush

        fun getOctopush(): Octopush = octopush
    }

    override fun onCreate() {
        // Koin starts before super.onCreate(), so definitions are already resolvable while the
        // parent setup runs.
        startKoin(this, ApiModule.appComponent)
        super.onCreate()
        instance = this
        octopush = Octopush.Builder<OctopushReceiver>(this)
                .build()

        // The match ignores case, so "PreProduction" also enables crash reporting.
        if (BuildConfig.BUILD_TYPE.equals("preproduction", true)) {
            Fabric.with(this, Crashlytics())
        }

        // Needs the client built above; a null error logs "null" as its description.
        octopush.registerByDevice(object : OctopushCallback.Empty {
            override fun onError(error: OctopushError?) {
                Log.e("OCTOPUSH", "Register error ${error?.description}")
            }

            override fun onSuccess() {
                Log.i("OCTOPUSH", "Register success")
            }
        })
    }
}
