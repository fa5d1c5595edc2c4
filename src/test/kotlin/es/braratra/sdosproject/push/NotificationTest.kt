/*
 * Checks how Octopush data messages become notifications and what tapping them does. receive
 * builds the SDK's message service and calls onMessageReceived on a separate thread. It joins that
 * thread and rethrows any failure on the test thread. The first test calls registerAtStart so the
 * device id used in the acknowledgement path exists. The other two call the SDK's static helpers
 * directly, and notifications are read back through the shadow of the system NotificationManager.
 */
package es.braratra.sdosproject.push

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import com.google.firebase.messaging.RemoteMessage
import es.braratra.octopush.OctopushMessageListenerService
import es.braratra.octopush.OctopushNotificationBuilder
import es.braratra.octopush.OctopushUtils
import es.braratra.sdosproject.R
import es.braratra.sdosproject.navigation.NavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class NotificationTest : PushTestBase() {

    /**
     * A getter, so each use wraps the current notification service in its shadow.
     */
    private val manager get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** Firebase hands the data message to the service on a worker thread (Picasso's downloads block). */
    private fun receive(data: Map<String, String>) {
        // The service is only created, never started; just its message callback is used.
        val service = Robolectric.buildService(OctopushMessageListenerService::class.java).create().get()
        var failure: Throwable? = null
        // The worker is joined for at most 20000 ms. A throwable is caught into failure and
        // rethrown below, so the test fails with it rather than the worker dying silently.
        Thread { try { service.onMessageReceived(RemoteMessage(data)) } catch (t: Throwable) { failure = t } }
            .apply { start(); join(20000) }
        failure?.let { throw it }
    }

    /** A template push becomes a notification on OCTOPUSH_CHANNEL; tapping it acks, opens the app and removes it. */
    @Test
    fun pushShowsNotificationAndTapAcksAndOpensApp() {
        registerAtStart()
        // Icon and picture URLs sit under the SDK's configured endpoint plus "images/", so the
        // stub server serves them.
        val base = app.getString(es.braratra.octopush.R.string.OCTOPUSH_ENDPOINT) + "images/"
        // OCT_IDPUSH 42 becomes the notification id. The title is percent-encoded and the
        // description uses '+' for spaces; both are asserted decoded.
        receive(mapOf(
            "#OCT#_TEMP" to "PUSH_TITLE_IMAGE_DESCRIPTION_BUTTONS", "OCT_IDPUSH" to "42",
            "#OCT#_TTLE" to "Plazo%20abierto", "#OCT#_DESC" to "Presente+su+solicitud",
            "#OCT#_ICON" to base + "icono.png", "#OCT#_HORI" to base + "cartel.png",
            "#OCT#_LBTA" to "app_name", "#OCT#_RBTA" to "UNKNOWN_ACTION"))

        val notification = manager.getNotification(42)!!
        assertEquals("OCTOPUSH_CHANNEL", notification.channelId)
        assertEquals("Plazo abierto", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Presente su solicitud", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE))
        assertNotNull(notification.getLargeIcon())
        // The left button names a string resource and shows its text. The unknown right action
        // falls back to the SDK's no_value string.
        assertEquals(listOf(app.getString(R.string.app_name), app.getString(es.braratra.octopush.R.string.no_value)),
            notification.actions.map { it.title.toString() })

        // The content tap must send an ack of appKey/deviceId/42, start NavigationActivity and
        // cancel notification 42.
        notification.contentIntent.send()
        idle()
        waitUntil { server.acks().contains("$appKey/${octopush.deviceId}/42") }
        val opened = shadowOf(app as Application).nextStartedActivity
        assertEquals(NavigationActivity::class.java.name, opened.component!!.className)
        assertNull(manager.getNotification(42))

        // The first action button also acknowledges, so two acks are recorded in all.
        notification.actions[0].actionIntent.send()
        waitUntil { server.acks().size == 2 }
    }

    /** The SDK's simple notification: message as big text, on the same channel. */
    @Test
    fun simpleNotification() {
        // Id 7 becomes the notification id checked below.
        OctopushNotificationBuilder.sendSimpleNotification(app, null, 7, "Aviso", "Nuevo pago", hashMapOf())
        val notification = manager.getNotification(7)!!
        assertEquals("OCTOPUSH_CHANNEL", notification.channelId)
        assertEquals("Aviso", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Nuevo pago", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    /** The SDK's open intent starts the launcher activity of the package it names, another app's too. */
    @Test
    fun openIntentStartsTheNamedApp() {
        // Another package is installed in the shadow package manager with a MAIN/LAUNCHER filter,
        // so getOpenIntent can resolve its launcher activity.
        val other = ComponentName("org.example.otra", "org.example.otra.MainActivity")
        shadowOf(app.packageManager).apply {
            installPackage(PackageInfo().apply { packageName = other.packageName })
            addActivityIfNotPresent(other)
            addIntentFilterForActivity(other, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        OctopushUtils.getOpenIntent(app, other.packageName)
        assertEquals(other, shadowOf(app as Application).nextStartedActivity.component)
    }
}
