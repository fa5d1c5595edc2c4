/*
 * Loads the current year's diagnostics and incidents through two injected use cases and turns each
 * domain object into a display object with localized text, a color and, for diagnostics, a
 * traffic-light drawable. Both loads start from the constructor. Each success handler appends its
 * mapped items to that group's list in elementsMap and publishes that list through state, so
 * whichever handler runs last sets the visible state. Either load's failure replaces the state
 * with an error. Later, getElements re-emits a cached list when the user picks a group, without
 * loading again.
 */
package es.braratra.sdosproject.features.monitoring.viewmodel

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import es.braratra.framework.core.CoreApplication
import es.braratra.framework.core.base.BaseViewModel
import es.braratra.sdosproject.R
import es.braratra.sdosproject.constants.monitoringDateFormat
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.execute
import es.braratra.sdosproject.domainlayer.model.DiagnosticColor
import es.braratra.sdosproject.domainlayer.model.DiagnosticsBo
import es.braratra.sdosproject.domainlayer.model.IncidentBo
import es.braratra.sdosproject.domainlayer.model.IncidentColor
import es.braratra.sdosproject.domainlayer.usecase.MonitoringDiagnosticsUseCase
import es.braratra.sdosproject.domainlayer.usecase.MonitoringIncidentsUseCase
import es.braratra.sdosproject.features.monitoring.state.MonitoringState
import es.braratra.sdosproject.features.monitoring.state.MonitoringState.ShowDiagnostics
import es.braratra.sdosproject.features.monitoring.state.MonitoringState.ShowError
import es.braratra.sdosproject.features.monitoring.state.MonitoringState.ShowIncidents
import es.braratra.sdosproject.model.MonitoringVO

import java.util.Calendar

import org.koin.standalone.inject

class MonitoringViewModel : BaseViewModel() {

    private val monitoringIncidentsUseCase : MonitoringIncidentsUseCase by inject()
    private val monitoringDiagnosticsUseCase : MonitoringDiagnosticsUseCase by inject()

    lateinit var token: String
    lateinit var cif: String

    /**
     * Read once when the view model is built and passed as the only parameter to both use cases,
     * so every query uses the same year as text.
     */
    val campaing = Calendar.getInstance()[Calendar.YEAR].toString()

    val state : MutableLiveData<MonitoringState> = MutableLiveData()

    /**
     * These two instances are the keys of elementsMap and the values that getElements compares
     * against, so a group passed in must equal one of them.
     */
    val groupRegimenVO : MonitoringVO.GroupVO = MonitoringVO.GroupVO(CoreApplication.instance.getString(R.string.monitoring_regimen), 1)
    val groupIncidentVO : MonitoringVO.GroupVO = MonitoringVO.GroupVO(CoreApplication.instance.getString(R.string.monitoring_incidents), 2)
    /**
     * Each group starts with an empty list. Handlers only append, so a second success for the same
     * group would add its items after the first ones.
     */
    val elementsMap by lazy { mutableMapOf<MonitoringVO.GroupVO, MutableList<MonitoringVO>>(
            Pair(groupRegimenVO, mutableListOf()),
            Pair(groupIncidentVO, mutableListOf())) }

    /**
     * Both requests start here, so the view model begins loading before any observer is attached
     * to state.
     */
    init {
        getDiagnostics()
        getIncidents()
    }

    private fun getDiagnostics() {
        execute(monitoringDiagnosticsUseCase, campaing) {
            it.response(::handleFailure, ::handleDiagnosticsSuccess)
        }
    }

    private fun getIncidents() {
        execute(monitoringIncidentsUseCase, campaing) {
            it.response(::handleFailure, ::handleIncidentsSuccess)
        }
    }

    private fun handleDiagnosticsSuccess(members: List<DiagnosticsBo>) {
        // Every diagnostic is mapped in order. When the list is empty, a single EmptyVO is added
        // so the regimen group still shows one row. Incidents get no such placeholder.
        elementsMap.getValue(groupRegimenVO).addAll(members.map { mapDiagnosticBOToVO(it) })
        if(members.isEmpty()){
            elementsMap.getValue(groupRegimenVO).add(MonitoringVO.EmptyVO())
        }
        // The live mutable list from the map is emitted, not a copy, so later appends change what
        // observers already hold.
        state.value = ShowDiagnostics(elementsMap.getValue(groupRegimenVO))
    }

    private fun handleIncidentsSuccess(incidents: List<IncidentBo>) {
        elementsMap.getValue(groupIncidentVO).addAll(incidents.map { mapIncidentBOToVO(it) })
        state.value = ShowIncidents(elementsMap.getValue(groupIncidentVO))
    }

    /**
     * Both loads use this handler, so an error from either one overwrites whatever list was shown.
     */
    private fun handleFailure(error: Error) {
        state.value = ShowError(error)
    }

    /**
     * A group equal to neither known key leaves state unchanged.
     */
    fun getElements(group: MonitoringVO.GroupVO) {
        if (group == groupRegimenVO) {
            state.value = ShowDiagnostics(elementsMap.getValue(groupRegimenVO))
        } else if (group == groupIncidentVO) {
            state.value = ShowIncidents(elementsMap.getValue(groupIncidentVO))
        }
    }

    private fun mapDiagnosticBOToVO(diagnosticsBo: DiagnosticsBo): MonitoringVO.RegimenVO {
        // Strings, colors and drawables are resolved from the application's base context, not from
        // an activity.
        val context = CoreApplication.instance.baseContext
        val titleStr : String
        val iconDrawable : Drawable
        val titleColor : Int
        val explanation : String

        // Each val must be assigned in every branch, so a new DiagnosticColor constant cannot
        // compile until a branch is added here.
        when (diagnosticsBo.diagnostic) {
            DiagnosticColor.V -> {
                titleStr = context.getString(R.string.status_v)
                iconDrawable = context.resources.getDrawable(R.drawable.semaforo_verde, null)
                titleColor = ContextCompat.getColor(context, R.color.semaphore_green)
                explanation = context.getString(R.string.explanation_v)
            }
            DiagnosticColor.A -> {
                titleStr = context.getString(R.string.status_a)
                iconDrawable = context.resources.getDrawable(R.drawable.semaforo_amarillo, null)
                titleColor = ContextCompat.getColor(context, R.color.semaphore_yellow)
                explanation = context.getString(R.string.explanation_a)
            }
            DiagnosticColor.R -> {
                titleStr = context.getString(R.string.status_r)
                iconDrawable = context.resources.getDrawable(R.drawable.semaforo_rojo, null)
                titleColor = ContextCompat.getColor(context, R.color.semaphore_red)
                explanation = context.getString(R.string.explanation_r)
            }
            DiagnosticColor.EE -> {
                titleStr = context.getString(R.string.status_ee)
                iconDrawable = context.resources.getDrawable(R.drawable.semaforo_apagado, null)
                titleColor = ContextCompat.getColor(context, R.color.semaphore_off)
                explanation = context.getString(R.string.explanation_ee)
            }
        }

        // The regimen name becomes the title, and the date is rendered with the shared
        // monitoringDateFormat.
        return MonitoringVO.RegimenVO(title = diagnosticsBo.regimen,
                date = monitoringDateFormat.format(diagnosticsBo.date),
                color = titleColor,
                statusText = titleStr,
                semaphore = iconDrawable,
                explanationText = explanation)
    }

    private fun mapIncidentBOToVO(incidentBo: IncidentBo): MonitoringVO.IncidentVO {
        val context = CoreApplication.instance.baseContext
        val titleStr : String
        val titleColor : Int
        // A surface starting with a decimal point gets a leading zero
        val surfaceStr : String = if(incidentBo.surface.plus(" ha").startsWith(".")){
            "0" + incidentBo.surface.plus(" ha")
        }else{
            // For example, a surface of "2.5" becomes "2.5 ha" and ".5" becomes "0.5 ha".
            incidentBo.surface.plus(" ha")
        }

        // Only colors A and R are handled. They reuse the diagnostic status strings and the yellow
        // and red colors, with no drawable.
        when (incidentBo.color) {
            IncidentColor.A -> {
                titleStr = context.getString(R.string.status_a)
                titleColor = ContextCompat.getColor(context, R.color.semaphore_yellow)
            }
            IncidentColor.R -> {
                titleStr = context.getString(R.string.status_r)
                titleColor = ContextCompat.getColor(context, R.color.semaphore_red)
            }
        }

        // The domain field agriculturalPlot is shown as the parcel number, and the date uses the
        // same format as diagnostics.
        return MonitoringVO.IncidentVO(description = incidentBo.txtIncident,
                color = titleColor,
                status = titleStr,
                sigpac = incidentBo.sigpac,
                product = incidentBo.product,
                surface = surfaceStr,
                parcelNumber = incidentBo.agriculturalPlot,
                date = monitoringDateFormat.format(incidentBo.date))
    }

}
