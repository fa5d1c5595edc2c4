/*
 * Checks the transfers screen: a ViewPager with one page per year, newest first, each a
 * TransferFragment whose RecyclerView holds a top row with totals and the PDF link, then one row
 * per payment, or one empty row for a year without payments. page() selects a year and waits for
 * its rows, which row() and text() from AppTestBase read. The expected figures depend on the test
 * server's data for 12345678Z.
 */
package es.braratra.sdosproject.transfer

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import es.braratra.sdosproject.AppTestBase
import es.braratra.sdosproject.R
import es.braratra.sdosproject.features.transfer.fragment.TransferFragment
import es.braratra.sdosproject.util.toEuroCurrency
import org.apache.pdfbox.Loader
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar

/** Issue 9: transfers by year (farmer 12345678Z: 3 payments this year, one returned; 27 last year; none two years ago). */
class TransferTest : AppTestBase() {

    /**
     * Read from the clock when the test starts, so the expected tabs and campaigns follow the
     * current year.
     */
    private val year = Calendar.getInstance().get(Calendar.YEAR)

    private fun openTransfers() {
        signIn("12345678Z", "1234")
        view<TabLayout>(R.id.container__opcions).getTabAt(2)!!.select()
        waitForDestination(R.id.transferenceDestination)
    }

    /** Shows the page of [campaign] and waits for its rows (top row + [rows]). */
    private fun page(campaign: Int, rows: Int): RecyclerView {
        // Pages go newest first, so the index is year - campaign: this year is page 0, two years
        // ago page 2.
        view<ViewPager>(R.id.direct_aid__pager__assigment).currentItem = year - campaign
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navFragmentHost)!!.childFragmentManager.primaryNavigationFragment!!
        // The pager keeps several pages alive, so the page is picked by its EXTRA_YEAR argument;
        // first throws if that page has no fragment yet.
        val page = host.childFragmentManager.fragments.first { it is TransferFragment && it.arguments?.getString(TransferFragment.EXTRA_YEAR) == "$campaign" }
        // rows + 1 counts the top row: page(year - 2, 1), an empty year, waits for 2 items.
        return page.requireView().findViewById<RecyclerView>(R.id.list_transfer).also { list -> waitUntil { list.adapter!!.itemCount == rows + 1 } }
    }

    private fun string(id: Int) = activity.getString(id)

    @Test
    fun yearTabsShowPaymentsTotalsExplanationsAndEmptyYear() {
        openTransfers()
        val tabs = view<TabLayout>(R.id.list_of_processes__scroll_container_year)
        // One tab per year from 2008 to the current year inclusive, hence the + 1.
        assertEquals(year - 2008 + 1, tabs.tabCount)
        assertEquals("$year", tabs.getTabAt(0)!!.text)
        assertEquals("2008", tabs.getTabAt(tabs.tabCount - 1)!!.text)

        val list = page(year, 3)
        assertTrue(server.requests().any { it.startsWith("GET /rest/1/pagos?") && "cif=12345678Z" in it && "campanya=$year" in it })
        assertEquals("2642.55".toEuroCurrency(), row(list, 0).text(R.id.transferenceLabelAuthorized))
        // The gap between authorized and transferred, 120.00, is the deduction shown on row 2.
        assertEquals("2522.55".toEuroCurrency(), row(list, 0).text(R.id.transferenceLabelTranferred))
        assertEquals("Pago verde", row(list, 2).text(R.id.transferenceLabelDescription))
        assertEquals("120.00".toEuroCurrency(), row(list, 2).text(R.id.transferenceLabelImportDed))
        // Neighbouring rows must differ in background colour.
        assertNotEquals((row(list, 1).background as ColorDrawable).color, (row(list, 2).background as ColorDrawable).color)
        assertEquals(string(R.string.detail__transfer_acepted), row(list, 1).text(R.id.transference_label_transf_dev))
        assertEquals(string(R.string.detail__transfer_dev), row(list, 3).text(R.id.transference_label_transf_dev))

        // The authorized icon opens an explanation dialog; the returned icon's dialog has a link
        // that opens the browser on the returned_transference string.
        row(list, 1).findViewById<View>(R.id.transferImgAuth).performClick(); idle()
        assertTrue(shows(string(R.string.dialog_import_aut)))
        click(R.id.dialog_monitoring__btn__close)
        row(list, 3).findViewById<View>(R.id.transferDev).performClick(); idle()
        click(R.id.label_info)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(string(R.string.returned_transference), browser.dataString)
        click(R.id.dialog_monitoring__btn__close)

        val empty = page(year - 2, 1)
        // Two years ago has no payments, so its only row after the top one is the empty row.
        assertEquals(string(R.string.transfer__empty), row(empty, 1).text(R.id.emptyLabelTitle))
    }

    @Test
    fun yearPageComesBackWholeFromAnotherTab() {
        openTransfers()
        page(year, 3)
        // Clearing the log first makes the wait below pass only on a new request for the year.
        server.clearRequests()
        toAnotherTabAndBack()
        // the page reloads: hidden while loading, then shown with each row once
        val list = page(year, 3)
        waitUntil { server.requests().any { it.startsWith("GET /rest/1/pagos?") && "campanya=$year" in it } && list.isShown }
        // Four items are the top row and three payments; rows kept from before the reload on top
        // of the new ones would give seven.
        assertEquals(4, list.adapter!!.itemCount)
    }

    @Test
    fun pdfLinkWritesTheYearsPaymentsAndOpensThemOrToastsWhenNone() {
        openTransfers()
        val list = page(year - 1, 27)
        // The PDF link on the top row of last year's page writes the file; the wait captures the
        // first activity started, the viewer.
        row(list, 0).findViewById<View>(R.id.transferLabelPdf).performClick()
        var viewer: Intent? = null
        waitUntil { shadowOf(activity).nextStartedActivity?.also { viewer = it } != null }
        assertEquals(Intent.ACTION_VIEW, viewer!!.action)
        assertEquals("application/pdf", viewer!!.type)
        // The viewer gets a content URI from the app's file provider with read permission, not a
        // file path.
        assertEquals("content", viewer!!.data!!.scheme)
        assertEquals("es.braratra.sdosproject.fileprovider", viewer!!.data!!.authority)
        assertTrue(viewer!!.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // the file behind the URI (transfer_pdf_paths: "pdf" = getExternalFilesDir)
        val file = File(activity.getExternalFilesDir(null), viewer!!.data!!.path!!.removePrefix("/pdf/"))
        Loader.loadPDF(file).use { pdf ->
            assertEquals(2, pdf.numberOfPages)
            // Splitting gives one piece more than the separator lines it cuts at, so - 1 counts
            // them: 25 on the first of the two pages.
            assertEquals(25, PDFTextStripper().apply { endPage = 1 }.getText(pdf).split("**************").size - 1)
            val text = PDFTextStripper().getText(pdf)
            assertTrue(text.contains("JUAN GARCIA LOPEZ"))
            assertTrue(text.contains("Pago básico 1"))
            // The footer of the last page reads page 2 of 2, formatted from n_page.
            assertTrue(text.contains(String.format(string(R.string.n_page), 2, 2)))
        }

        page(year - 2, 1).let { row(it, 0).findViewById<View>(R.id.transferLabelPdf).performClick() }
        idle()
        // A year without payments writes no PDF and shows a toast instead.
        assertEquals(string(R.string.msg_no_generate_pdf), ShadowToast.getTextOfLatestToast())
    }
}
