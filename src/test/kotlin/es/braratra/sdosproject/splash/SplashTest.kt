/*
 * Runs the splash sequence against the test server: without "usage_key" stored, the app asks for
 * the maintenance state, the version check and the legal text, in that order, and shows the legal
 * dialog; accepting it stores the key and, once advance(2000) passes the pause, News opens. The
 * other tests change the server's answers with server.set, or stop it, to reach the maintenance,
 * version and error screens.
 */
package es.braratra.sdosproject.splash

import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import es.braratra.framework.core.data.SessionData
import es.braratra.sdosproject.AppTestBase
import es.braratra.sdosproject.R
import es.braratra.sdosproject.features.splash.state.SplashState
import es.braratra.sdosproject.features.splash.viewmodel.SplashViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.standalone.get
import org.robolectric.Shadows.shadowOf

class SplashTest : AppTestBase() {

    /**
     * The legal dialog is told apart by its dialogImgBack view, the same control that accepts it.
     */
    private fun legalShown() = shownDialog()?.findViewById<android.view.View>(R.id.dialogImgBack) != null

    @Test
    fun firstStartShowsLegalTextAndAcceptingItOpensNews() {
        startApp()
        waitUntil { legalShown() }
        assertEquals(listOf("GET /rest/1/mantenimientoBackend", "GET /rest/1/versionCompatible?versionMovil=11", "GET /rest/1/textoLegal"),
            server.requests())
        assertTrue(shows("Aviso legal y protección de datos"))

        click(R.id.dialogImgBack)
        waitUntil { get<SessionData>().containsData("usage_key") }
        advance(2000)
        waitForDestination(R.id.newsDestination)
    }

    @Test
    fun laterStartGoesStraightToNews() {
        get<SessionData>().setDataPersist("usage_key", true)
        startApp()
        // With the key stored, the sequence stops after two requests and skips the legal text.
        waitUntil { server.requests().size == 2 }
        advance(2000)
        waitForDestination(R.id.newsDestination)
        assertFalse(server.requests().contains("GET /rest/1/textoLegal"))
    }

    /** Turning the device during the splash's pause still leads to News; the pause of the screen that is gone does nothing. */
    @Test
    fun recreatedDuringThePauseStillGoesToNews() {
        get<SessionData>().setDataPersist("usage_key", true)
        startApp()
        // The splash is the nav host's primary navigation fragment; its view model reaches
        // GoToNews before advance ends the pause, so the recreate below falls inside the pause.
        val splash = activity.supportFragmentManager.findFragmentById(R.id.navFragmentHost)!!.childFragmentManager.primaryNavigationFragment!!
        val state = ViewModelProviders.of(splash)[SplashViewModel::class.java].state
        waitUntil { state.value == SplashState.GoToNews }
        controller.recreate()
        advance(2000)
        waitForDestination(R.id.newsDestination)
    }

    @Test
    fun maintenanceScreenRetriesUntilTheServiceIsBack() {
        server.set("maintenance", "true")
        startApp()
        // In maintenance the first request is enough to decide, so the test waits for just one.
        waitUntil { server.requests().isNotEmpty() }
        advance(2000)
        waitForDestination(R.id.maintenanceDestination)

        server.clearRequests()
        click(R.id.buttonRetry)
        waitUntil { server.requests().isNotEmpty() }
        advance(2000)
        assertEquals(R.id.maintenanceDestination, destination)

        server.set("maintenance", "false")
        click(R.id.buttonRetry)
        // Once the server leaves maintenance, retry returns to the splash, which runs again from
        // the start and, with no key stored, shows the legal text.
        waitForDestination(R.id.splashDestination)
        waitUntil { legalShown() }
    }

    @Test
    fun incompatibleVersionOpensTheStoreAndClosesTheApp() {
        server.set("minVersion", "12")
        startApp()
        waitUntil { server.requests().size == 2 }
        advance(2000)
        waitForDestination(R.id.compatibilityDestination)

        click(R.id.buttonUpdate)
        // Update starts a market VIEW intent for the app's package and finishes the activity.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=es.braratra.sdosproject", store.dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutConnectionTheErrorDialogRunsTheSequenceAgain() {
        server.stop()
        startApp()
        waitUntil { shows("Verifique la conexión de su dispositivo") }

        server.start()
        // With the server back, Accept on the error dialog runs the whole sequence again.
        click(R.id.buttonAccept)
        waitUntil { legalShown() }
    }

    @Test
    fun serverErrorShowsTheErrorDialog() {
        server.set("fail", "versionCompatible")
        startApp()
        waitUntil { shows("Error interno del servidor") }
        // A failed version check keeps the app on the splash behind the error dialog.
        assertEquals(R.id.splashDestination, destination)
    }
}
