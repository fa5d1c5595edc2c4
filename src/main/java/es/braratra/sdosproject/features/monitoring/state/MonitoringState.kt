/*
 * Each state the monitoring view can be in: loading, a list of incidents, a list of diagnostics,
 * or an error to show.
 */
package es.braratra.sdosproject.features.monitoring.state

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.model.MonitoringVO

/**
 * Estado de la monitorización
 */
sealed class MonitoringState {

    object Loading : MonitoringState()

    class ShowIncidents(val incidents: List<MonitoringVO>) : MonitoringState()

    class ShowDiagnostics(val diagnostics: List<MonitoringVO>) : MonitoringState()

    class ShowError(val error: Error) : MonitoringState()
}
