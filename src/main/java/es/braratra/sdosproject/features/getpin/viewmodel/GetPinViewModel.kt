/*
 * Checks a tax identifier and a PIN entry, then fetches a PIN through the use case, publishing
 * each outcome on the state LiveData. checkForm is the entry point: invalid input sets InvalidCif
 * or EmptyPin, otherwise getPin sets Loading and runs the request. The response is routed to
 * handleFailure (ShowError) or handleSuccess (ShowPin).
 */
package es.braratra.sdosproject.features.getpin.viewmodel

import androidx.lifecycle.MutableLiveData
import es.braratra.framework.core.base.BaseViewModel
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.execute
import es.braratra.sdosproject.domainlayer.model.CredentialsBo
import es.braratra.sdosproject.domainlayer.requests.GetPinRequest
import es.braratra.sdosproject.domainlayer.usecase.GetPinUseCase
import es.braratra.sdosproject.features.getpin.state.GetPinState
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class GetPinViewModel : BaseViewModel(), KoinComponent {

    private val getPinUseCase : GetPinUseCase by inject()

    val state = MutableLiveData<GetPinState>()

    /**
     * matches() tests the whole string, so "12345678Z" passes NIF_FORMAT, while lowercase
     * "12345678z" fails both formats.
     */
    private val NIF_FORMAT       = "[0-9]{8}[A-Z]"
    private val CIF_FORMAT       = "[A-Z][0-9]{8}"
    private val CIF_LENGTH       = 9

    /**
     * Identifier checks win over PIN checks, so a bad identifier with a blank PIN reports only
     * InvalidCif.
     */
    fun checkForm(cif: String, digits: String){
        when {
            //cif is not empty and is 9 characters of length
            invalidCifOrNif(cif) -> this.state.value =
                GetPinState.InvalidCif
            //digits must not be empty
            digits.isBlank() -> this.state.value =
                GetPinState.EmptyPin
            else             -> getPin(cif, digits)
        }
    }

    private fun invalidCifOrNif(value: String) : Boolean {
        // Blank or non-9-character input counts as invalid before any regex runs, e.g. "A1234567"
        // (8 chars) returns true.
        return if ( value.isNotBlank() &&
            CIF_LENGTH == value.length ) {
            !(value.matches(NIF_FORMAT.toRegex()) || value.matches(CIF_FORMAT.toRegex()))
        } else {
            return true
        }
    }

    private fun getPin(cif: String, digits: String) {

        // Loading is published before the request starts, so observers see it ahead of any result.
        this.state.value =
            GetPinState.Loading


        // The first reference passed to response is the failure handler and the second the success
        // handler.
        execute(this.getPinUseCase, GetPinRequest(cif, digits)){
            response ->

            response.response(::handleFailure, ::handleSuccess)
        }

    }

    private fun handleSuccess(credentialsBo: CredentialsBo){
        this.state.value = GetPinState.ShowPin(credentialsBo.pin)
    }

    private fun handleFailure(error: Error){
        this.state.value = GetPinState.ShowError(error)
    }

}
