/*
 * Exercises Octopush SDK calls against the stub server after registration: rich messages,
 * segments, unregister and the location tracker. Each call goes through call, which hands a Got
 * callback to the SDK and waits until it reports. value and list then fail with the recorded error
 * if the call ended in error; where an error is expected, error is read directly. The tracker test
 * starts the app itself, grants permission through the application shadow, and drives the alarm's
 * location service by hand.
 */
package es.braratra.sdosproject.push

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.location.Location
import es.braratra.octopush.OctopushRichFilter
import es.braratra.octopush.OctopushRichMessage
import es.braratra.octopush.OctopushSegment
import es.braratra.octopush.OctopushTracker
import es.braratra.octopush.OctopushTrackerSendLocationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SdkCallsTest : PushTestBase() {

    /**
     * Builds a segment with the given id and active flag.
     */
    private fun segment(id: String, active: Boolean) = OctopushSegment().apply { this.id = id; this.active = active }

    /** Rich messages: by id (read or not), by filter, marked as read; an unknown id is error -1204. */
    @Test
    fun richMessages() {
        registerAtStart()
        val device = octopush.deviceId

        val rich = call<OctopushRichMessage> { octopush.getRichById("RICH-1", it) }.value
        assertEquals("Plazo de la Solicitud Única", rich.richContent.title)
        // The server marks RICH-1 read only through the mark-as-read calls that follow.
        assertFalse(server.richRead(device, "RICH-1"))
        call<OctopushRichMessage> { octopush.getRichAndMarkAsReadById("RICH-1", it) }.value
        assertTrue(server.richRead(device, "RICH-1"))

        call<Unit> { octopush.markRichAsReadById("RICH-2", it) }.value
        assertTrue(server.richRead(device, "RICH-2"))
        // With both messages marked read, the unread filter finds none and reports -1204.
        val unread = call<OctopushRichMessage> { octopush.getRichesByFilter(OctopushRichFilter.Builder().read(false).build(), it) }
        assertEquals("-1204", unread.error!!.errorCode)
        val valid = call<OctopushRichMessage> { octopush.getRichesByFilter(OctopushRichFilter.Builder().valid(true).build(), it) }.list
        // The valid filter returns only RICH-1.
        assertEquals(listOf("RICH-1"), valid.map { it.cipherId })

        assertEquals("-1204", call<OctopushRichMessage> { octopush.getRichById("RICH-9", it) }.error!!.errorCode)
    }

    /** Segments: list, choose one, several, all; the server keeps the device's choice. */
    @Test
    fun segments() {
        registerAtStart()
        assertEquals(listOf("noticias", "pagos", "plazos"), call<OctopushSegment> { octopush.getSegments(it) }.list.map { it.id })

        call<OctopushSegment> { octopush.setSegment(segment("pagos", true), it) }.value
        assertEquals(true, call<OctopushSegment> { octopush.getSegmentById("pagos", it) }.value.active)
        call<OctopushSegment> { octopush.setSegments(listOf(segment("noticias", true)), it) }.list
        // setAllSegments sets every segment not listed inactive: pagos and noticias, made active
        // above, come back false.
        val all = call<OctopushSegment> { octopush.setAllSegments(listOf(segment("plazos", true)), it) }.list
        assertEquals(mapOf("noticias" to false, "pagos" to false, "plazos" to true), all.associate { it.id to it.active })
    }

    /** Unregister: the server forgets the device, the session its state; registerIfNeeded then has nothing to do. */
    @Test
    fun unRegisterAndRegisterIfNeeded() {
        registerAtStart()
        call<Unit> { octopush.unRegister(it) }.value
        assertNull(server.device(octopush.deviceId))
        assertFalse(octopush.isRegister)
        // After unregister the user id is the empty string.
        assertEquals("", octopush.userId)
        assertFalse(octopush.registerIfNeeded(Got<Unit>()))
    }

    /** Tracker: permission asked when missing; enabled it keeps an alarm for the location service, which sends a position; disabled it cancels it. */
    @Test
    fun tracker() {
        val activity = startApp()
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // The tracker interval is one hour in milliseconds.
        val tracker = OctopushTracker.Builder().interval(3_600_000L).build()

        // Without the location permission, enabling requests ACCESS_FINE_LOCATION and leaves the
        // tracker off.
        octopush.enableTracker(activity, tracker, true)
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        assertFalse(octopush.trackerState.first)

        shadowOf(app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        octopush.enableTracker(activity, tracker, true)
        // trackerState holds the enabled flag and the interval.
        assertEquals(true to 3_600_000L, octopush.trackerState.let { it.first to it.second })
        // from API 26 the alarm may only start the location service in the foreground
        val alarm = shadowOf(alarms.peekNextScheduledAlarm()!!.operation)
        assertTrue(alarm.isForegroundService)

        // the service shows its foreground notification, sends the position and then stops
        val service = Robolectric.buildService(OctopushTrackerSendLocationService::class.java, alarm.savedIntent).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification.smallIcon)
        // A fixed last location on the service's tracker gives handleStart a position to send.
        service.tracker.lastLocation = Location("fused").apply { latitude = 37.39; longitude = -5.99 }
        service.handleStart(alarm.savedIntent, 2)
        // Waits until the server has a position and the service has stopped itself.
        waitUntil { server.positions().isNotEmpty() && shadowOf(service).isStoppedBySelf }

        octopush.disableTracker()
        assertFalse(octopush.trackerState.first)
        // Disabling the tracker also cancels its alarm.
        assertNull(alarms.peekNextScheduledAlarm())
    }
}
