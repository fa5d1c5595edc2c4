/*
 * Covers the news start screen: the feed, the empty and broken variants chosen through server.set
 * before the app starts, the detail page with share and back, and where the profile icon leads
 * with and without a session. Expected dates are computed from days before today in UTC at 09:00
 * and formatted as Spanish "dd MMMM yy", the form the screen shows them in. Each test begins with
 * startAtNews and polls with waitUntil, since the feed loads after start.
 */
package es.braratra.sdosproject.news

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import es.braratra.sdosproject.AppTestBase
import es.braratra.sdosproject.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Date
import java.util.Locale

class NewsTest : AppTestBase() {

    /**
     * A getter, so each use looks the view up again in the current screen.
     */
    private val list get() = view<RecyclerView>(R.id.listNews)

    /** The server's entries are dated [daysAgo] days back at 09:00 UTC. */
    private fun shownDate(daysAgo: Long) = SimpleDateFormat("dd MMMM yy", Locale("es", "ES"))
        .format(Date.from(LocalDate.now(ZoneOffset.UTC).minusDays(daysAgo).atTime(9, 0).toInstant(ZoneOffset.UTC)))

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    fun listShowsTheFeedEntries() {
        startAtNews()
        waitUntil { shows("Nuevo sistema de monitorización de superficies") }
        assertTrue(shows("Abierto el plazo de la Solicitud Única ${LocalDate.now(ZoneOffset.UTC).year}"))
        assertTrue(shows("Anticipo de las ayudas directas"))
        // Dates of the entries 1, 6 and 20 days back.
        assertTrue(texts().containsAll(listOf(shownDate(1), shownDate(6), shownDate(20))))
        assertEquals(View.VISIBLE, view<View>(R.id.container__opcions).visibility)
    }

    @Test
    fun emptyFeedShowsTheEmptyLabel() {
        server.set("news", "empty")
        startAtNews()
        waitUntil { view<View>(R.id.labelEmpty).visibility == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun brokenFeedShowsTheErrorDialog() {
        server.set("news", "broken")
        startAtNews()
        waitUntil { shows("No se han podido obtener las noticias") }
    }

    @Test
    fun cardOpensTheDetailWhichSharesAndGoesBack() {
        startAtNews()
        waitUntil { list.childCount > 0 }
        list.getChildAt(0).performClick()
        waitForDestination(R.id.pieceOfNewDetailDestination)
        assertTrue(shows("Abierto el plazo de la Solicitud Única"))
        assertTrue(shows("La Consejería abre el plazo"))
        assertTrue(shows(shownDate(1)))

        click(R.id.imageShare)
        // Sharing goes through a chooser, whose inner SEND intent carries the piece's link as
        // text.
        val chooser = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Compartir noticia", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/noticias/1.html"))

        click(R.id.imageBack)
        waitForDestination(R.id.newsDestination)
    }

    @Test
    fun profileIconOpensLoginWithoutSessionAndMyInfoWithOne() {
        startAtNews()
        // Without a session the profile icon opens login; after signIn the same icon opens the
        // information screen.
        click(R.id.imageLogin)
        waitForDestination(R.id.loginDestination)
        signIn("12345678Z", "1234")
        click(R.id.imageLogin)
        waitForDestination(R.id.informationDestination)
    }
}
