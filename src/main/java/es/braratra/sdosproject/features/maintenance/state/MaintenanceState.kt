/*
 * Lists the states MaintenanceFragment renders; only ShowError carries data, the error from a
 * failed check.
 */
package es.braratra.sdosproject.features.maintenance.state

import es.braratra.sdosproject.domainlayer.core.Error

sealed class MaintenanceState {
    object Loading : MaintenanceState()
    object ShowMaintenance : MaintenanceState()
    object GoToSplash : MaintenanceState()
    class ShowError(val error: Error) : MaintenanceState()
}
