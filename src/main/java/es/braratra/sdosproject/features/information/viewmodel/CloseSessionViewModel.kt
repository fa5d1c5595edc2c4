/*
 * Runs the close-session use case with no input and turns its outcome into a CloseSessionState
 * that observers read from state. A true result becomes LogOut, false becomes a SessionData error,
 * and a failure forwards its own error.
 */
package es.braratra.sdosproject.features.information.viewmodel

import androidx.lifecycle.MutableLiveData
import es.braratra.framework.core.base.BaseViewModel
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.None
import es.braratra.sdosproject.domainlayer.core.execute
import es.braratra.sdosproject.domainlayer.usecase.CloseSessionUseCase
import es.braratra.sdosproject.features.information.state.CloseSessionState
import org.koin.standalone.inject

class CloseSessionViewModel : BaseViewModel() {

    /**
     * Koin resolves the use case lazily, on first access inside closeSession.
     */
    private val closeSessionUseCase: CloseSessionUseCase by inject()

    val state = MutableLiveData<CloseSessionState>()

    fun closeSession() {
        execute(closeSessionUseCase, None) { usecase ->
            usecase.response(::handleFailure, ::handleCloseSession)
        }
    }

    //region Response

    private fun handleCloseSession(close: Boolean) {
        // A false result arrives on the success path, so it is mapped to Error.SessionData here
        // rather than in handleFailure.
        if (close) {
            state.value = CloseSessionState.LogOut
        } else {
            state.value = CloseSessionState.ShowError(Error.SessionData)
        }
    }

    private fun handleFailure(error: Error) {
        state.value = CloseSessionState.ShowError(error)
    }

    //endregion
}
