/*
 * Validates the identifier and pin from the login form, then obtains a token and saves the
 * session, publishing each outcome through the state LiveData. checkForm is the entry point: it
 * either publishes a validation state or starts doLogin. A successful token call feeds
 * handleSuccess, which saves a user built from the typed identifier and pin.
 * handleSaveSessionSuccess then picks dashboard or error. mCif and mPin carry the form values
 * between those two asynchronous steps.
 */
package es.braratra.sdosproject.features.login.viewmodel

import androidx.lifecycle.MutableLiveData
import es.braratra.framework.core.base.BaseViewModel
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.execute
import es.braratra.sdosproject.domainlayer.model.UserBo
import es.braratra.sdosproject.domainlayer.requests.SaveSessionRequest
import es.braratra.sdosproject.domainlayer.requests.TokenRequest
import es.braratra.sdosproject.domainlayer.usecase.GetTokenUseCase
import es.braratra.sdosproject.domainlayer.usecase.SaveSessionUseCase
import es.braratra.sdosproject.features.login.state.LoginState
import org.koin.standalone.inject

class LoginViewModel : BaseViewModel() {

    val state = MutableLiveData<LoginState>()

    private val getTokenUseCase: GetTokenUseCase by inject()
    private val saveSessionUseCase: SaveSessionUseCase by inject()

    /**
     * NIF is eight digits then a capital letter (12345678Z). CIF is a capital letter then eight
     * digits (B12345678). Both are nine characters long.
     */
    private val NIF_FORMAT = "[0-9]{8}[A-Z]"
    private val CIF_FORMAT = "[A-Z][0-9]{8}"
    private val CIF_LENGTH = 9

    private var mCif: String = ""
    private var mPin: String = ""

    fun checkForm(cif: String, pin: String) {
        if (invalidCifOrNif(cif)) {
            state.value = LoginState.InvalidCif
            return
        }
        if (pin.isBlank()) {
            state.value = LoginState.EmptyPin
            return
        }
        doLogin(cif, pin)
    }

    // Valid when it has the expected length and matches either the NIF or the CIF pattern
    private fun invalidCifOrNif(cif: String): Boolean {
        // The length check runs first, so an eight-character "1234567Z" is rejected here before
        // either regex is tried.
        if (cif.isBlank() || CIF_LENGTH != cif.length) {
            return true
        }
        if (!(NIF_FORMAT.toRegex().matches(cif)
                    || CIF_FORMAT.toRegex().matches(cif))){
            return true
        }
        return false
    }

    private fun doLogin(cif: String, pin: String) {
       // Loading is published before the token request starts, so the view shows it ahead of any
       // result.
       state.value = LoginState.Loading
       execute(getTokenUseCase, TokenRequest(cif, pin)) {
           // The form values are kept in fields because handleSuccess only receives the returned
           // user.
           mCif = cif
           mPin = pin
           it.response(::handleFailure, ::handleSuccess)
       }
    }

    fun handleSuccess(user: UserBo) {
        // Identifier and pin come from the form; type, token, expiry and name come from the token
        // response.
        val userToSave = UserBo(mCif, user.type, user.token, user.expires, user.name, mPin)
        execute(saveSessionUseCase, SaveSessionRequest(userToSave)) {
            it.response(::handleFailure, ::handleSaveSessionSuccess)
        }
    }

    fun handleSaveSessionSuccess(saveSession: Boolean) {
        if (saveSession) {
            state.value = LoginState.GoToDashboard
        } else {
            // A false save result becomes the SessionData error rather than a navigation.
            state.value = LoginState.ShowError(Error.SessionData)
        }
    }

    /**
     * Shared failure handler for both the token call and the save-session call.
     */
    fun handleFailure(error: Error) {
        state.value = LoginState.ShowError(error)
    }
}
