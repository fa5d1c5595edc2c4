/*
 * Closes the session through the same use case and maps its outcome to InformationState: true
 * gives LogOut, false gives a SessionData error, and a failure passes its error through.
 */
package es.braratra.sdosproject.features.information.viewmodel

import androidx.lifecycle.MutableLiveData
import es.braratra.framework.core.base.BaseViewModel
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.None
import es.braratra.sdosproject.domainlayer.core.execute
import es.braratra.sdosproject.domainlayer.usecase.CloseSessionUseCase
import es.braratra.sdosproject.features.information.state.InformationState
import org.koin.standalone.inject

class InformationViewModel : BaseViewModel() {

    private val closeSessionUseCase: CloseSessionUseCase by inject()

    /**
     * Only LogOut and ShowError are ever assigned by this class; the navigation and push states
     * are never set here.
     */
    val state = MutableLiveData<InformationState>()

    fun closeSession() {
        // None is the use case's empty input; the lambda hands the failure and result handlers to
        // response.
        execute(closeSessionUseCase, None) { usecase ->
            usecase.response(::handleFailure, ::handleCloseSession)
        }
    }

    //region Response

    private fun handleCloseSession(close: Boolean) {
        if (close) {
            state.value = InformationState.LogOut
        } else {
            state.value = InformationState.ShowError(Error.SessionData)
        }
    }

    private fun handleFailure(error: Error) {
        state.value = InformationState.ShowError(error)
    }

    //endregion
}
