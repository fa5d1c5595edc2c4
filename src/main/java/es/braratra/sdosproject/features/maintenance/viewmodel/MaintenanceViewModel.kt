/*
 * Runs the maintenance check and publishes its progress and outcome as MaintenanceState through
 * state, which MaintenanceFragment observes. It starts at ShowMaintenance, checkMaintenance sets
 * Loading, and the use case result then lands in handleFailure or handleMaintenanceSuccess.
 */
package es.braratra.sdosproject.features.maintenance.viewmodel

import androidx.lifecycle.MutableLiveData
import es.braratra.framework.core.base.BaseViewModel
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.None
import es.braratra.sdosproject.domainlayer.core.execute
import es.braratra.sdosproject.domainlayer.usecase.MaintenanceUseCase
import es.braratra.sdosproject.features.maintenance.state.MaintenanceState
import org.koin.standalone.inject

class MaintenanceViewModel : BaseViewModel() {

    private val maintenanceUseCase: MaintenanceUseCase by inject()

    val state = MutableLiveData<MaintenanceState>()

    init {
        state.value = MaintenanceState.ShowMaintenance
    }

    fun checkMaintenance() {
        state.value = MaintenanceState.Loading
        // The use case gets no input (None); response routes an Error to handleFailure and a
        // Boolean success to handleMaintenanceSuccess.
        execute(maintenanceUseCase, None) { it.response(::handleFailure, ::handleMaintenanceSuccess) }
    }

    // true keeps the maintenance screen, false moves on to the splash
    private fun handleMaintenanceSuccess(value: Boolean) { if (value) state.value = MaintenanceState.ShowMaintenance else state.value = MaintenanceState.GoToSplash }

    private fun handleFailure(error: Error) { state.value = MaintenanceState.ShowError(error) }
}
