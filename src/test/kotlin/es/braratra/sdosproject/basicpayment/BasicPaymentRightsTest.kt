/*
 * Drives the basic-payment rights screens against the stub server after signing in. It covers the
 * Assignment summary and its year picker, the property, ceded and acquired lists opened from the
 * summary's buttons, and the Withdrawn and Cessions tabs of the pager. It also covers the cession
 * detail with its expandable groups. Every wait polls the main looper through AppTestBase while
 * answers arrive on other threads. A year picked on one tab is expected to reload the others, and
 * the year before the current one answers with empty data.
 */
package es.braratra.sdosproject.basicpayment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.weigan.loopview.LoopView
import es.braratra.sdosproject.AppTestBase
import es.braratra.sdosproject.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** Basic-payment rights of the seed farmer: data in the current campaign, nothing (404) in the one before. */
class BasicPaymentRightsTest : AppTestBase() {

    /**
     * Taken from the device clock, so the expected campaign and the year before it follow the date
     * the tests run on.
     */
    private val year = Calendar.getInstance().get(Calendar.YEAR)

    /** Signs in, opens the single-request tab and its basic-payment rights button. */
    private fun openBasicPayment() {
        signIn("12345678Z", "1234")
        // Tab 1 of the tab bar leads to the single-request menu, the same tab toAnotherTabAndBack
        // uses.
        activity.findViewById<TabLayout>(R.id.container__opcions).getTabAt(1)!!.select()
        waitForDestination(R.id.singleRequest)
        click(R.id.btnBasicPaymentRight)
        waitForDestination(R.id.basicPaymentRightDestination)
        // The property button becomes VISIBLE only once the summary has loaded, so after this wait
        // the current campaign's data is on screen.
        waitUntil { assignment().findViewById<View>(R.id.btnFragmentBasicContainerProperty).visibility == View.VISIBLE }
    }

    /**
     * The summary's labels are siblings of the property button, so its parent is the view to
     * search them in.
     */
    private fun assignment(): View = view<View>(R.id.btnFragmentBasicContainerProperty).parent as View

    private fun tab(position: Int) {
        // Setting the item directly switches between Assignment (0), Withdrawn (1) and Cessions
        // (2) without a swipe; idle lets the new page lay out.
        view<ViewPager>(R.id.direct_aid__pager__assigment).currentItem = position
        idle()
    }

    /**
     * Counts adapter items rather than laid-out rows, so rows that are off screen still count.
     */
    private fun rows(list: Int) = view<RecyclerView>(list).adapter!!.itemCount

    /**
     * Looks the list up by id on each call, so a list rebuilt after navigating is found anew.
     */
    private fun row(list: Int, position: Int) = row(view<RecyclerView>(list), position)

    /**
     * Taps row [position] of [list] and waits until its expanded lines are [shown] (VISIBLE or GONE). Without change
     * animations the row's own view is bound again, as a recycled view is.
     */
    private fun toggle(list: Int, position: Int, shown: Int) {
        // Set on every call because the list may be a fresh view after navigating back.
        view<RecyclerView>(list).itemAnimator = null
        row(list, position).performClick()
        // The row is fetched again on each poll, since the tap rebinds it before its expanded
        // lines settle.
        waitUntil { row(list, position).findViewById<View>(R.id.cededLabelTotalNum).visibility == shown }
    }

    /** Opens the year picker from [label] and picks the year at [index] (0 = current year). */
    private fun pickYear(label: View, index: Int) {
        label.performClick()
        idle()
        // Selects the index directly, without scrolling the wheel.
        view<LoopView>(R.id.yearPicker).value = index
        // The OK button lives in the picker dialog, which view() searches through the shown
        // dialog's decor view.
        click(R.id.yearDialogOk)
    }

    @Test
    fun assignmentShowsSummaryAndEmptyGroupOn404() {
        openBasicPayment()
        val summary = assignment()
        // The figures come from the stub server's answer for the current campaign; the import
        // label is checked with contains because it holds more than the number.
        assertEquals("$year", summary.text(R.id.labelYearSelected))
        assertEquals("12,35", summary.text(R.id.fragmentBasicLabelNumTax))
        assertTrue(summary.text(R.id.fragmentBasicLabelImportNum).contains("456,78"))

        // Index 1 asks for the year before, for which the server answers 404; the screen then
        // shows its empty label and hides the property button.
        pickYear(summary.findViewById(R.id.labelYearSelected), 1)
        waitUntil { summary.findViewById<View>(R.id.fragmentBasicLabelEmpty).visibility == View.VISIBLE }
        assertEquals(View.GONE, summary.findViewById<View>(R.id.btnFragmentBasicContainerProperty).visibility)
        assertEquals("${year - 1}", summary.text(R.id.labelYearSelected))
        assertTrue(server.requests().any { it.contains("/rest/1/resumenDerechos?") && it.contains("campanya=${year - 1}") })
    }

    @Test
    fun propertyCededAndAcquiredListsSplitByTipoPropiedad() {
        openBasicPayment()
        // button, destination, rows (year row + rights of that kind), a row-1 label and its text
        val lists = listOf(
            listOf(R.id.btnFragmentBasicContainerProperty, R.id.propertyRightsDestination, 3, R.id.cededLabelBasicRegion, "Región 1501"),
            listOf(R.id.btnFragmentBasicContainerCeded, R.id.cededLeaseDestination, 2, R.id.cededLabelAdquiredLeaseExpand, "OLIVARES DEL SUR SL"),
            listOf(R.id.btnFragmentBasicContainerAcquired, R.id.adquiredLeaseDestination, 2, R.id.cededLabelAdquiredLeaseExpand, "ANTONIO PEREZ DIAZ"))
        // The entries mix ids and text, so each id is cast back to Int.
        for ((button, destination, count, label, shown) in lists) {
            click(button as Int)
            waitForDestination(destination as Int)
            // Row 0 is the year header, so two property rights give 3 rows and one ceded or
            // acquired lease gives 2.
            waitUntil { rows(R.id.list_cededInLease) == count }
            assertEquals("$year", row(R.id.list_cededInLease, 0).text(R.id.cededLabelAge))
            assertEquals(shown, row(R.id.list_cededInLease, 1).text(label as Int))
            toggle(R.id.list_cededInLease, 1, View.VISIBLE)
            // closed again, the lease holder or owner goes with the other expanded lines
            toggle(R.id.list_cededInLease, 1, View.GONE)
            // Once closed, the label is either GONE or absent from that row's layout, hence the
            // safe call and assertNotEquals.
            assertNotEquals(View.VISIBLE, row(R.id.list_cededInLease, 1).findViewById<View>(R.id.cededLabelAdquiredLeaseExpand)?.visibility)
            // Back returns to the summary, so the next button is clicked from the same screen.
            click(R.id.imageBack)
            waitForDestination(R.id.basicPaymentRightDestination)
        }
    }

    @Test
    fun withdrawnShowsSummaryRowsAndEmptyRow() {
        openBasicPayment()
        tab(1)
        // For the current year the list has four rows; for the year before it drops to two, the
        // header and an empty row.
        waitUntil { rows(R.id.listRetired) == 4 }
        assertEquals("1.50", row(R.id.listRetired, 1).text(R.id.fragmentBasicLabelNumTax))
        assertEquals("0,50", row(R.id.listRetired, 3).text(R.id.cededLabelNumRights))
        // a row opened and closed again no longer shows its lease lines
        toggle(R.id.listRetired, 2, View.VISIBLE)
        // The holder line belongs to the expanded part, so it is VISIBLE only while the row is
        // open.
        assertEquals(View.VISIBLE, row(R.id.listRetired, 2).findViewById<View>(R.id.cededLabelholderExpand).visibility)
        toggle(R.id.listRetired, 2, View.GONE)
        assertEquals(View.GONE, row(R.id.listRetired, 2).findViewById<View>(R.id.cededLabelholderExpand).visibility)

        // The Withdrawn list carries its own year label in row 0, so the picker is opened from
        // there.
        pickYear(row(R.id.listRetired, 0).findViewById(R.id.labelYearSelected), 1)
        waitUntil { rows(R.id.listRetired) == 2 }
        assertEquals("${year - 1}", row(R.id.listRetired, 0).text(R.id.labelYearSelected))
        assertEquals(activity.getString(R.string.detail__empty), row(R.id.listRetired, 1).text(R.id.emptyLabelTitle))
    }

    @Test
    fun cessionsOpenTheirDetailWithoutTheTransferorLines() {
        openBasicPayment()
        tab(2)
        // Header plus two cessions: row 1 is a lease showing its assignee, row 2 has none, so its
        // assignee label is GONE.
        waitUntil { rows(R.id.listComunication) == 3 }
        val lease = row(R.id.listComunication, 1)
        assertEquals("OLIVARES DEL SUR SL", lease.text(R.id.listComunicationLabelCesionario))
        assertEquals(View.GONE, row(R.id.listComunication, 2).findViewById<View>(R.id.listComunicationLabelCesionario).visibility)

        lease.performClick()
        waitForDestination(R.id.comunicationDetailDestination)
        waitUntil { rows(R.id.listDetailCession) == 3 }
        assertEquals("Arrendamiento de derechos", row(R.id.listDetailCession, 0).text(R.id.listComunicationLabelName))
        // Row 1 is the assignee group; opening it inserts its two assignees after it, so 3 + 2 = 5
        // rows.
        row(R.id.listDetailCession, 1).performClick()
        waitUntil { rows(R.id.listDetailCession) == 5 }
        val assignees = (2..3).map { row(R.id.listDetailCession, it).text(R.id.dataAssigneeLabelAssignee) }
        assertEquals(listOf("OLIVARES DEL SUR SL", "ROSA MARTIN SANZ"), assignees)
        // Row 4 is the basic data group. Opening it closes the assignee group and adds its one
        // row, giving 3 + 1 = 4 rows with the data at index 3.
        row(R.id.listDetailCession, 4).performClick()
        waitUntil { rows(R.id.listDetailCession) == 4 }
        val basic = row(R.id.listDetailCession, 3)
        // The expected number starts with the current year, so it is built from year rather than
        // written out.
        assertEquals("${year}000123", basic.text(R.id.comunicationLabelNum))
        assertEquals("Aceptada", basic.text(R.id.incidentLabelState))
        assertEquals("12/02/$year", basic.text(R.id.comunicationnLabelDateRegistry))

        // a cession whose only line is the transferor's: the assignee group is dropped
        click(R.id.imageBack)
        waitForDestination(R.id.basicPaymentRightDestination)
        tab(2)
        // The inheritance has only a transferor line, so its detail has two rows: the detail row
        // and the basic data group.
        row(R.id.listComunication, 2).performClick()
        waitForDestination(R.id.comunicationDetailDestination)
        waitUntil { rows(R.id.listDetailCession) == 2 }
        assertEquals("Herencia", row(R.id.listDetailCession, 0).text(R.id.listComunicationLabelName))
    }

    @Test
    fun cessionDetailComesBackWholeFromAnotherTab() {
        openBasicPayment()
        // the lease (detail row and both groups) and the inheritance (no assignee group)
        for ((cession, count) in listOf(1 to 3, 2 to 2)) {
            tab(2)
            waitUntil { rows(R.id.listComunication) == 3 }
            row(R.id.listComunication, cession).performClick()
            waitForDestination(R.id.comunicationDetailDestination)
            waitUntil { rows(R.id.listDetailCession) == count }
            // Clearing the log lets the next wait see only the request made when the detail is
            // rebuilt.
            server.clearRequests()
            toAnotherTabAndBack()
            // Waiting for both the request and a visible list keeps the count from being read
            // before the reload ends.
            waitUntil { server.requests().any { "rangoDetalleCesiones" in it } && view<View>(R.id.listDetailCession).visibility == View.VISIBLE }
            assertEquals(count, rows(R.id.listDetailCession))
            // the basic data group, last, opens on its one row
            row(R.id.listDetailCession, count - 1).performClick()
            waitUntil { rows(R.id.listDetailCession) == count + 1 }
            click(R.id.imageBack)
            waitForDestination(R.id.basicPaymentRightDestination)
        }
    }

    @Test
    fun yearPickerChangesAllThreeTabsAndRowsDoNotDouble() {
        openBasicPayment()
        tab(2)
        waitUntil { rows(R.id.listComunication) == 3 }
        // Both Cessions and Withdrawn are visited first so their pages exist when the year
        // changes.
        tab(1)
        waitUntil { rows(R.id.listRetired) == 4 }

        // picked on the Withdrawn tab while the other two are alive
        pickYear(row(R.id.listRetired, 0).findViewById(R.id.labelYearSelected), 1)
        // One pick on Withdrawn also reloads Cessions, so each drops to 2 rows, a header and an
        // empty row.
        waitUntil { rows(R.id.listRetired) == 2 && rows(R.id.listComunication) == 2 }
        assertEquals("${year - 1}", row(R.id.listComunication, 0).text(R.id.labelYearSelected))
        assertEquals("${year - 1}", assignment().text(R.id.labelYearSelected))
        // The earlier year answers 404 for the summary, so its empty label appears.
        waitUntil { assignment().findViewById<View>(R.id.fragmentBasicLabelEmpty).visibility == View.VISIBLE }

        // picked on the Assignment tab: the Withdrawn tab reloads once
        tab(0)
        // Index 0 goes back to the current year.
        pickYear(assignment().findViewById(R.id.labelYearSelected), 0)
        waitUntil { rows(R.id.listRetired) == 4 }
        // The clock runs on a further second so that a second reload appending rows would show up;
        // the count must stay 4, not 8.
        advance(1000)
        assertEquals(4, rows(R.id.listRetired))
        assertEquals("$year", row(R.id.listRetired, 0).text(R.id.labelYearSelected))
        // The property button shows again only when the summary holds the current year's data.
        assertEquals(View.VISIBLE, assignment().findViewById<View>(R.id.btnFragmentBasicContainerProperty).visibility)
    }
}
