package es.braratra.sdosproject.push

import android.content.Context
import android.provider.Settings
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import es.braratra.octopush.OctopushSession
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Host set-up for every run under Robolectric (META-INF/services), before each Application is created:
 * the device has an ANDROID_ID and Google Play Services (Octopush checks for them before registering),
 * as a phone would; and each app starts as a new process, so Octopush's process-wide session starts empty.
 */
class DeviceHost : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        // ObscureSharedPreferences salts PBEWithMD5AndDES with the id: the JDK's cipher (unlike Android's
        // BouncyCastle one) takes only 8-byte salts, so the id has 8 hex digits
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "3f2a9c41")
        // Reset on every run, because a test can change this static value (noPlayServicesIsAnError
        // sets it to SERVICE_MISSING).
        PlayServices.status = ConnectionResult.SUCCESS
        for (name in listOf("octopushSession", "sharedPreferences"))
            // These static fields live in the JVM across Applications, so they are cleared by
            // reflection.
            OctopushSession::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}

/**
 * Play Services as the host reports them (robolectric.properties `shadows`; Robolectric has none, and
 * shadows-playservices 4.12.2 does not load with Robolectric 4.18: its ShadowProvider lacks reset(ClassTracker)).
 */
@Implements(GoogleApiAvailability::class)
class PlayServices {
    companion object {
        /**
         * Static, so the setup plugin and tests can change it, and every instance reports the same
         * value.
         */
        var status = ConnectionResult.SUCCESS
    }

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = status
}
