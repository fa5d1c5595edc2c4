/*
 * Follows the Octopush registration life cycle with the app's real session. At start the device
 * registers with the Firebase token; after login the registration carries the user CIF; after
 * logout it is sent without one. A new Firebase token, through onNewToken or the legacy
 * onTokenRefresh, is registered again. Without Play Services the SDK fails locally. Results are
 * checked on the stub server's device record, on the Octopush session, and in the session's
 * encrypted preference file.
 */
package es.braratra.sdosproject.push

import android.app.Application
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.ConnectionResult
import com.google.firebase.iid.FirebaseInstanceId
import es.braratra.framework.core.data.preference.ObscureSharedPreferences
import es.braratra.octopush.OctopushIDListenerService
import es.braratra.octopush.OctopushMessageListenerService
import es.braratra.octopush.OctopushRegistrationIntentService
import es.braratra.sdosproject.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class RegistrationTest : PushTestBase() {

    /**
     * The current Firebase token, the value each registration must carry as idNotificacion.
     */
    private fun token(): String = FirebaseInstanceId.getInstance().instanceId.result!!.token

    /** Start registers by device (token from Firebase through the service), login by CIF, logout by device again. */
    @Test
    fun appRegistersByDeviceThenByUserThenByDevice() {
        registerAtStart()
        val device = server.device(octopush.deviceId)!!
        assertEquals(appKey, device["claveAplicacion"].asString)
        assertEquals(token(), device["idNotificacion"].asString)
        assertFalse(device.has("idUsuario"))
        assertTrue(octopush.isRegister)
        // what the session wrote reads back from its encrypted file: the same id and token at the next start
        val stored = ObscureSharedPreferences(app, app.getSharedPreferences("pref_octopush", Context.MODE_PRIVATE))
        assertEquals(octopush.deviceId, stored.getString("preferences_device_uuid_key", null))
        assertEquals(token(), stored.getString("octopush_token_key", null))
        stored.edit().putString("chained_a", "1").putInt("chained_b", 2).commit()
        assertEquals(2, stored.getInt("chained_b", 0))

        startAtNews()
        signIn("12345678Z", "1234")
        // Both the server's record and the session must show the user before moving on.
        waitUntil { server.device(octopush.deviceId)!!["idUsuario"]?.asString == "12345678Z" && octopush.userId == "12345678Z" }
        assertEquals(token(), server.device(octopush.deviceId)!!["idNotificacion"].asString)
        assertTrue(octopush.isUserRegister)

        activity.runOnUiThread { navController.navigate(R.id.informationDestination) }
        waitForDestination(R.id.informationDestination)
        // Registrations recorded so far, so only those sent by logout are searched.
        val before = server.registrations().size
        click(R.id.info__btn__exit)
        waitUntil { server.registrations().drop(before).any { !it.has("idUsuario") } }
    }

    /** A new Firebase token (onNewToken, or the legacy onTokenRefresh) is stored and registered again. */
    @Test
    fun newTokenRegistersAgain() {
        registerAtStart()
        // The tests write each next token into this preference file before its callback, so the
        // token the SDK reads matches the one expected on the server.
        val firebase = app.getSharedPreferences("com.google.firebase.iid.standin", Context.MODE_PRIVATE)

        firebase.edit().putString("token", "token-2").commit()
        // onNewToken starts the registration service, which runRegistrationService then runs.
        Robolectric.buildService(OctopushMessageListenerService::class.java).create().get().onNewToken("token-2")
        runRegistrationService()
        waitUntil { server.device(octopush.deviceId)!!["idNotificacion"].asString == "token-2" }

        // the legacy service reaches the registration service through its binder
        val registration = Robolectric.buildService(OctopushRegistrationIntentService::class.java).create().get()
        idle()
        val intent = Intent(app, OctopushRegistrationIntentService::class.java)
        shadowOf(app as Application).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, registration.onBind(intent))
        firebase.edit().putString("token", "token-3").commit()
        Robolectric.buildService(OctopushIDListenerService::class.java).create().get().onTokenRefresh()
        idle()
        runRegistrationService()
        waitUntil { server.device(octopush.deviceId)!!["idNotificacion"].asString == "token-3" }
        assertTrue(octopush.isRegister)
    }

    /** Without Play Services registration reports error -1001 and sends nothing. */
    @Test
    fun noPlayServicesIsAnError() {
        // The PlayServices shadow now reports the service missing. Requests are cleared so the
        // final check only sees this call.
        PlayServices.status = ConnectionResult.SERVICE_MISSING
        server.clearRequests()
        val got = call<Unit> { octopush.registerByUser("12345678Z", it) }
        assertEquals("-1001", got.error!!.errorCode)
        assertEquals(app.getString(es.braratra.octopush.R.string.octopush_play_service_error), got.error!!.description)
        // No request to the services/2.0 paths was made.
        assertNull(server.requests().find { it.contains("services/2.0") })
    }
}
