package es.braratra.sdosproject.push

import android.content.Context
import es.braratra.octopush.Octopush
import es.braratra.octopush.OctopushCallback
import es.braratra.octopush.OctopushError
import es.braratra.octopush.OctopushRegistrationIntentService
import es.braratra.sdosproject.AppTestBase
import es.braratra.sdosproject.BaseApplication
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push tests: the app (and its Octopush) as BaseApplication builds it, against stubs/server. */
abstract class PushTestBase : AppTestBase() {

    /**
     * Getters, because each test gets a new Application and its Octopush, so nothing here may be
     * cached.
     */
    val app: Context get() = RuntimeEnvironment.getApplication()
    val octopush: Octopush get() = BaseApplication.getOctopush()
    val appKey: String get() = app.getString(es.braratra.octopush.R.string.OCTOPUSH_APP_KEY)

    /** Robolectric records started services without running them: run the registration service as Android would. */
    fun runRegistrationService() {
        val started = shadowOf(RuntimeEnvironment.getApplication())
        // Drains every started service, skipping the others. The loop ends once none is left.
        while (true) {
            val intent = started.nextStartedService ?: return
            if (intent.component?.className == OctopushRegistrationIntentService::class.java.name) {
                // startCommand(0, 1) means no flags and start id 1.
                val service = Robolectric.buildService(OctopushRegistrationIntentService::class.java, intent).create().startCommand(0, 1).get()
                idle()
                assertTrue("the registration service stops once the token is handled", shadowOf(service).isStoppedBySelf)
            }
        }
    }

    /** Runs the start's registration (no token yet: through the service) until stubs/server and the session have it. */
    fun registerAtStart() {
        runRegistrationService()
        // Both sides must agree: the session flag and the server's record for that device id.
        waitUntil { octopush.isRegister && server.device(octopush.deviceId) != null }
    }

    /** Waits for one SDK callback; returns what it delivered (Unit for Empty). */
    fun <T> call(start: (Got<T>) -> Unit): Got<T> = Got<T>().also { got -> start(got); waitUntil { got.done } }

    class Got<T> : OctopushCallback.Empty, OctopushCallback.Single<T>, OctopushCallback.Multiple<T> {
        /**
         * Volatile, because callbacks may set it from another thread while waitUntil polls.
         */
        @Volatile var done = false
        /**
         * Any?, because it holds Unit, a single T or a List<T>, depending on which callback ran.
         */
        var data: Any? = null
        var error: OctopushError? = null
        override fun onSuccess() { data = Unit; done = true }
        override fun onSuccess(data: T) { this.data = data; done = true }
        override fun onSuccess(data: List<T>) { this.data = data; done = true }
        override fun onError(error: OctopushError?) { this.error = error; done = true }
        /**
         * Data stays null when the call failed, so this throws and names the error.
         */
        @Suppress("UNCHECKED_CAST") val value: T get() = checkNotNull(data) { "error ${error}" } as T
        @Suppress("UNCHECKED_CAST") val list: List<T> get() = checkNotNull(data) { "error ${error}" } as List<T>
    }
}
