/*
 * Covers the single-request menu and the monitoring screen. openMenu signs in and reaches the
 * menu, and openMonitoring taps its button and waits until the list is visible. Rows are read from
 * the list's attached children, so the class's tall screen qualifier keeps every row laid out and
 * countable. Per-test server variants are chosen with server.set before the screen opens; the last
 * test uses it to make the regimen diagnostic call fail. Traffic-light colors are compared with
 * the app's color resources resolved in the activity.
 */
package es.braratra.sdosproject.monitoring

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import es.braratra.sdosproject.AppTestBase
import es.braratra.sdosproject.R
import es.braratra.sdosproject.features.monitoring.fragment.MonitoringFragment
import es.braratra.sdosproject.features.monitoring.viewmodel.MonitoringViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import java.time.LocalDate

/**
 * A 2000dp-high screen keeps every row of the list attached, so childCount covers the whole list.
 */
@Config(qualifiers = "w360dp-h2000dp")
class MonitoringTest : AppTestBase() {

    /** Signs in and opens the single request menu from tab 1 of the tab bar. */
    private fun openMenu(cif: String = "12345678Z", pin: String = "1234") {
        signIn(cif, pin)
        view<TabLayout>(R.id.container__opcions).getTabAt(1)!!.select()
        waitForDestination(R.id.singleRequest)
    }

    private fun openMonitoring() {
        click(R.id.btnMonitoring)
        waitForDestination(R.id.monitoringDestination)
        waitUntil { view<View>(R.id.monitoring_list).visibility == View.VISIBLE }
    }

    /**
     * Only children currently attached to the RecyclerView are returned; rows scrolled out of view
     * would be missing.
     */
    private fun rows(): List<View> = view<RecyclerView>(R.id.monitoring_list).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun color(id: Int) = ContextCompat.getColor(activity, id)

    @Test
    fun menuButtonsOpenTheirScreens() {
        openMenu()
        // Each pair is a menu button and the destination it must open. Back must return to the
        // menu before the next button is tried.
        for ((button, target) in listOf(R.id.btnSingleRequest to R.id.expedientListDestination,
                R.id.btnBasicPaymentRight to R.id.basicPaymentRightDestination,
                R.id.btnAllegations to R.id.maintenanceDestination,
                R.id.btnMonitoring to R.id.monitoringDestination)) {
            click(button)
            assertEquals(target, destination)
            activity.onBackPressed()
            waitForDestination(R.id.singleRequest)
        }
    }

    @Test
    fun monitoringShowsRegimensWithTheirTrafficLightsAndIncidents() {
        openMenu()
        openMonitoring()
        // Waits for a regimen title and an incident text, so both the regimen answer and the
        // incidents answer have been drawn.
        waitUntil { shows("Jóvenes agricultores") && shows("Superficie declarada mayor que la admisible") }

        // Maps title to (status text, bar color) for regimen rows only. Rows without the regimen
        // title view give null and are dropped; the bar color is the GradientDrawable's fill.
        val lights = rows().mapNotNull { row ->
            row.findViewById<TextView>(R.id.monitoring_regimen_title)?.let {
                it.text.toString() to Pair(row.findViewById<TextView>(R.id.monitoring_regimen_status).text.toString(),
                        (row.findViewById<ImageView>(R.id.regimen_color_bar).drawable as GradientDrawable).color!!.defaultColor)
            }
        }.toMap()
        assertEquals(mapOf("Pago básico" to Pair("Cumple", color(R.color.semaphore_green)),
                "Pago verde" to Pair("Pendiente de revisión", color(R.color.semaphore_yellow)),
                "Ayuda asociada al olivar" to Pair("En excepción", color(R.color.semaphore_off)),
                "Jóvenes agricultores" to Pair("No cumple", color(R.color.semaphore_red))), lights)
        assertTrue(texts().containsAll(listOf("Cultivo no detectado en la última imagen", "Trigo duro", "3.25 ha",
                "41/91/12/34/2", "PA-0001", "5 de marzo ${LocalDate.now().year}")))

        // a regimen's info icon explains its status
        rows().first { it.findViewById<TextView>(R.id.monitoring_regimen_title)?.text == "Jóvenes agricultores" }
                .findViewById<View>(R.id.monitoring_regimen_status_img).performClick()
        idle()
        assertTrue(shows("La monitorización ha detectado que el régimen no cumple los requisitos."))
        click(R.id.dialog_monitoring__btn__close)

        // a group closes and opens again on tap
        val incidents = rows().first { it.findViewById<TextView>(R.id.tv_row_parent_title)?.text == "Incidencias" }
        incidents.performClick(); idle()
        assertFalse(shows("Trigo duro"))
        incidents.performClick(); idle()
        assertTrue(shows("Trigo duro"))

        // another tab and back: nothing observed while away, and each row there once again
        val count = view<RecyclerView>(R.id.monitoring_list).adapter!!.itemCount
        val screen = FragmentManager.findFragment<MonitoringFragment>(view(R.id.monitoring_list))
        // The view model comes from the fragment's provider, so it is the same instance across the
        // tab change. Its state must have no observers while the view is gone.
        toAnotherTabAndBack { assertFalse(ViewModelProviders.of(screen).get(MonitoringViewModel::class.java).state.hasObservers()) }
        assertEquals(count, view<RecyclerView>(R.id.monitoring_list).adapter!!.itemCount)

        click(R.id.monitoringBtnBack)
        waitForDestination(R.id.singleRequest)
    }

    @Test
    fun withoutDataForTheYearTheGroupsAreEmpty() {
        // the second farmer's monitoring data is of last year only
        openMenu("B12345678", "5678")
        openMonitoring()
        // Waits for the incidents request and four attached rows.
        waitUntil { server.requests().any { it.contains("incidenciasMonitoring") } && rows().size == 4 }
        // The first row is skipped. Each other row gives its group title, or the empty message
        // where the row has no title view.
        assertEquals(listOf("Diagnóstico por régimen", "No hay datos para esta campaña", "Incidencias"),
                rows().drop(1).map { row -> row.findViewById<TextView>(R.id.tv_row_parent_title)?.text?.toString()
                        ?: row.findViewById<TextView>(R.id.monitoring_empty_message).text.toString() })
    }

    @Test
    fun serverErrorShowsTheErrorDialog() {
        // Makes the stub server fail the regimenesDiagnostico call before sign-in, so opening
        // monitoring ends in the error dialog with the server's message.
        server.set("fail", "regimenesDiagnostico")
        openMenu()
        openMonitoring()
        waitUntil { shows("Error interno del servidor") }
    }
}
