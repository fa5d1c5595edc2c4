/*
 * Drives the expedient screens through the app's UI under Robolectric for the seeded farmer.
 * openList and openDetail form the shared path. openList signs in, selects tab 1, goes through the
 * single-request menu and waits for the list. openDetail clears the recorded server requests
 * before tapping a row, so a test can compare exactly which detail calls followed. It then waits
 * until the detail holds the header and four group rows and the last group of the chain has been
 * filled. Expected years and dates are built from the current calendar year, and row texts are
 * read through the base class's row and text helpers.
 */
package es.braratra.sdosproject.expedient

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import es.braratra.sdosproject.AppTestBase
import es.braratra.sdosproject.R
import es.braratra.sdosproject.features.expedient.fragment.DetailDataExpedientFragment
import es.braratra.sdosproject.util.toEuroCurrency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** Issue 7: expedient list, detail groups, payment explanations, notification documents (farmer 12345678Z of the seed). */
class ExpedientTest : AppTestBase() {

    /**
     * Current calendar year, read once per test instance; expected years come from it, for example
     * the second expedient shows year - 2.
     */
    private val year = Calendar.getInstance().get(Calendar.YEAR)

    /**
     * Returns only once the adapter reports exactly two items, so later reads of rows 0 and 1
     * never run against a half-loaded list.
     */
    private fun openList(): RecyclerView {
        signIn("12345678Z", "1234")
        view<TabLayout>(R.id.container__opcions).getTabAt(1)!!.select()
        waitForDestination(R.id.singleRequest)
        click(R.id.btnSingleRequest)
        waitForDestination(R.id.expedientListDestination)
        return view<RecyclerView>(R.id.listExpedient).also { list -> waitUntil { list.adapter!!.itemCount == 2 } }
    }

    /** Opens the list's row [position] and waits for the five detail calls (header + four groups shown). */
    private fun openDetail(list: RecyclerView, position: Int): RecyclerView {
        // Clearing first means the requests recorded afterwards are only those caused by opening
        // the detail, which the detail test compares in order.
        server.clearRequests()
        row(list, position).performClick()
        waitForDestination(R.id.expedientDetailDestination)
        val detail = view<RecyclerView>(R.id.listExpedientDetailPayment)
        // Five items means the header plus four collapsed group rows. The count can be reached
        // before the last answer is handled, so chainDone must also hold.
        waitUntil { detail.adapter!!.itemCount == 5 && chainDone(page(detail)) }
        return detail
    }

    /**
     * Finds the fragment that owns the detail list from the view itself, giving the test its
     * viewModel.
     */
    private fun page(detail: RecyclerView) = FragmentManager.findFragment<DetailDataExpedientFragment>(detail)

    /** The chain ends with the notifications: true once the page has handled them, not only asked. */
    private fun chainDone(page: DetailDataExpedientFragment) = page.viewModel.elementsMap.getValue(page.viewModel.groupAct).isNotEmpty()

    private fun string(id: Int) = activity.getString(id)

    /**
     * Taps a child view inside the row rather than the row, then idles so the dialog or activity
     * it opens is in place for the next assertion.
     */
    private fun clickIn(list: RecyclerView, position: Int, id: Int) {
        row(list, position).findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun listShowsExpedientsNewestFirstAndBackLeaves() {
        val list = openList()
        // Requests are recorded as raw lines of the form "METHOD path?query", so the CIF and
        // version checks are substring checks on that line.
        assertTrue(server.requests().any { it.startsWith("GET /rest/1/expedientes?") && "cif=12345678Z" in it && "version=11" in it })
        assertEquals("Expediente 4100123", row(list, 0).text(R.id.list_processes__label__expedient))
        assertEquals("Solicitud Única", row(list, 0).text(R.id.listProcessesLabelDate))
        assertEquals("$year", row(list, 0).text(R.id.list_processes__label__age))
        assertEquals("Expediente 4100456", row(list, 1).text(R.id.list_processes__label__expedient))
        assertEquals("${year - 2}", row(list, 1).text(R.id.list_processes__label__age))

        click(R.id.imageBack)
        waitForDestination(R.id.singleRequest)
    }

    @Test
    fun detailShowsHeaderAndOneGroupAtATimeAndEmptyGroups() {
        val detail = openDetail(openList(), 0)
        // Each path is the text after the first space and before '?'. Only paths under /rest/1/
        // are kept, and the order shows the chain: header, totals, incidents, payments,
        // notifications.
        assertEquals(listOf("/rest/1/expedientes/4100123", "/rest/1/totalPagosSolicitudUnica", "/rest/1/incidencias",
            "/rest/1/pagosSolicitudUnica", "/rest/1/notificaciones"),
            server.requests().map { it.substringAfter(' ').substringBefore('?') }.filter { it.startsWith("/rest/1/") })
        assertEquals("Expediente 4100123", view<TextView>(R.id.listExpedientLabelSolicitude).text.toString())
        view<TabLayout>(R.id.containerExpedient).let { assertEquals(1, it.tabCount); assertEquals(string(R.string.detail__direct_aid), it.getTabAt(0)!!.text) }

        val header = row(detail, 0)
        assertEquals("12345678Z", header.text(R.id.detailexpedientLabelNifNum))
        assertEquals("JUAN GARCIA LOPEZ", header.text(R.id.detailExpedientLabelNameWrite))
        assertEquals("$year", header.text(R.id.detailExpedientLabelCountrysideNum))
        assertEquals("20/04/$year", header.text(R.id.detailExpedientLabelRegistrationDateNum))
        assertEquals("4100123", header.text(R.id.detailExpedientLabelFileNum))
        assertEquals("SU${year}0004567", header.text(R.id.detailExpedientLabelSolicitudeDateNum))
        // Expected amounts go through the same toEuroCurrency extension, so the check holds
        // whatever separators that formatting produces.
        assertEquals("2642.55".toEuroCurrency(), header.text(R.id.detailExpedientLabelAuthorizedPaymentNum))
        assertEquals("2522.55".toEuroCurrency(), header.text(R.id.detailExpedientLabelTransferredPaymentNum))

        // help lines open (3 rows), then incidents: help lines close, incidents show date + 2 rows
        row(detail, 1).performClick(); idle()
        // Opening the help-lines group at position 1 adds its three rows: 5 + 3 = 8, with the rows
        // at 2..4 and the incidents group pushed to 5.
        assertEquals(8, detail.adapter!!.itemCount)
        assertEquals("Régimen de pago básico", row(detail, 2).text(R.id.detailExpedientLabelDescripcionText))
        // Tapping incidents at 5 closes help lines (-3) and opens incidents (a date row and two
        // rows, +3). The count stays 8 and the incidents group moves up to 2.
        row(detail, 5).performClick(); idle()
        assertEquals(8, detail.adapter!!.itemCount)
        assertEquals(string(R.string.detail__incident), row(detail, 2).text(R.id.detail__label__line_help))
        assertEquals("30/06/$year", row(detail, 3).text(R.id.tv_incidencias_date_update))
        assertEquals("Reducción del importe", row(detail, 4).text(R.id.incidentLabelInfo))
        // Tapping the open incidents group at 2 closes it, leaving header plus four groups.
        row(detail, 2).performClick(); idle()
        assertEquals(5, detail.adapter!!.itemCount)

        // the expedient of two campaigns ago has nothing: its groups are drawn black_90 and show their empty row
        click(R.id.imgExpedientBack)
        waitForDestination(R.id.expedientListDestination)
        // Row 1 is the expedient dated year - 2, for which the server has no data.
        val empty = openDetail(view(R.id.listExpedient), 1)
        val black = ContextCompat.getColor(activity, R.color.black_90)
        // the last answers arrive after their requests: wait for the groups to be redrawn
        waitUntil { (2..4).all { row(empty, it).findViewById<TextView>(R.id.detail__label__line_help).currentTextColor == black } }
        // Opening the empty payments group shows a single row at 4 holding the empty-payments
        // text.
        row(empty, 3).performClick(); idle()
        assertEquals(string(R.string.detail__empty_info_payment), row(empty, 4).text(R.id.labelEmpty))
    }

    @Test
    fun detailComesBackWholeFromAnotherTab() {
        // Leaves the shown detail for another tab and returns. The header and groups must be
        // listed once, not added again to the rows already there.
        val page = page(openDetail(openList(), 0))
        server.clearRequests()
        // away, the page's view is gone and nothing observes for it
        toAnotherTabAndBack { assertFalse(page.viewModel.state.hasObservers()) }
        val detail = view<RecyclerView>(R.id.listExpedientDetailPayment)
        // Seeing the notifications request alone could pass before its answer is handled;
        // chainDone confirms the acts group was filled.
        waitUntil { server.requests().any { "/rest/1/notificaciones" in it } && chainDone(page) }
        // reloaded: the header and four groups once, the payments group with its three rows
        assertEquals(5, detail.adapter!!.itemCount)
        // The payments group at 3 opens its three rows: 5 + 3 = 8.
        row(detail, 3).performClick(); idle()
        assertEquals(8, detail.adapter!!.itemCount)
    }

    @Test
    fun paymentInfoIconsAndReturnedTransferOpenTheirExplanations() {
        val detail = openDetail(openList(), 0)
        row(detail, 3).performClick(); idle()   // payments: rows 4..6, the third one returned
        // Info icon on the first payment row. Its explanation dialog hides the label_info link,
        // which only the returned-transfer explanation shows.
        clickIn(detail, 4, R.id.transferImgAuth)
        assertTrue(shows(string(R.string.detail_explanation_authorized_payment_description)))
        assertEquals(View.GONE, view<View>(R.id.label_info).visibility)
        click(R.id.dialog_monitoring__btn__close)

        assertEquals(string(R.string.detail__transfer_dev), row(detail, 6).text(R.id.transference_label_transf_dev))
        // The returned transfer's icon opens a dialog whose label_info link starts an ACTION_VIEW
        // intent for the returned_transference string.
        clickIn(detail, 6, R.id.transferDev)
        assertTrue(shows(string(R.string.detail_explanation_transfer_dev_title)))
        assertTrue(shows(string(R.string.detail_explanation_transfer_dev_body_1)))
        click(R.id.label_info)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(string(R.string.returned_transference), browser.dataString)

        // With checkActivities(true), Robolectric makes startActivity throw
        // ActivityNotFoundException when no activity matches, so the second tap must end in the
        // no-browser toast.
        shadowOf(activity.application).checkActivities(true)   // no browser answers
        click(R.id.label_info)
        assertEquals(string(R.string.error_no_web_browser), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun notificationIconOpensItsDocument() {
        val detail = openDetail(openList(), 0)
        // The acts group at 4 opens two rows at 5 and 6; the first one's code carries the current
        // year.
        row(detail, 4).performClick(); idle()   // administrative acts: rows 5..6
        assertEquals("N-$year-01", row(detail, 5).text(R.id.expedientNotifyLabelCode))
        // The PDF icon starts a view intent whose URL ends in the notification code plus .html on
        // the test server.
        clickIn(detail, 5, R.id.expedientNotifyImgPdf)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("http://127.0.0.1:8089/documentos/N-$year-01.html", browser.dataString)
    }
}
