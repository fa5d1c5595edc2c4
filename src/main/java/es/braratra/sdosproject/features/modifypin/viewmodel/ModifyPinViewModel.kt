/*
 * Validates the three PIN fields in a fixed order and runs the PIN-change use case only when all
 * checks pass. Every step (validation failure, progress, success or error) is published as one
 * ModifyPinState on the observable state.
 */
package es.braratra.sdosproject.features.modifypin.viewmodel

import androidx.lifecycle.MutableLiveData

import es.braratra.framework.core.base.BaseViewModel
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.execute
import es.braratra.sdosproject.domainlayer.model.CredentialsBo
import es.braratra.sdosproject.domainlayer.requests.ModifyPinRequest
import es.braratra.sdosproject.domainlayer.usecase.ModifyPinUseCase
import es.braratra.sdosproject.features.modifypin.state.ModifyPinState

import org.koin.standalone.inject

class ModifyPinViewModel : BaseViewModel() {
  private val modifyPinUseCase by inject<ModifyPinUseCase>()
  val state = MutableLiveData<ModifyPinState>()

  /**
   * Checks stop at the first failure, so blank fields are reported before mismatches; e.g. old
   * "1234", new "1234", repeated "" gives EmptyRepeatNewPin, not SameAsOldPin.
   */
  fun checkForm(oldPin: String, newPin: String, repeatedNewPin: String) {
    when {
      oldPin.isBlank() -> state.value = ModifyPinState.EmptyPin
      newPin.isBlank() -> state.value = ModifyPinState.EmptyNewPin
      repeatedNewPin.isBlank() -> state.value = ModifyPinState.EmptyRepeatNewPin
      oldPin == newPin -> state.value = ModifyPinState.SameAsOldPin
      newPin != repeatedNewPin -> state.value = ModifyPinState.NotSameNewPin
      else -> modifyPin(oldPin, newPin)
    }
  }

  private fun modifyPin(oldPin: String, newPin: String) {
    // Loading is set before the request starts, so observers see progress until handleSuccess or
    // handleFailure replaces it.
    state.value = ModifyPinState.Loading
    // The request carries only the old and new PIN, because the repeated value is needed only for
    // validation.
    execute(modifyPinUseCase, ModifyPinRequest(oldPin, newPin)) { useCase ->
      useCase.response(this@ModifyPinViewModel::handleFailure, this@ModifyPinViewModel::handleSuccess)
    }
  }

  private fun handleSuccess(credentialsBo: CredentialsBo) {
    // The shown PIN comes from the credentials the use case returns, not from the form input.
    state.value = ModifyPinState.ShowPin(credentialsBo.pin)
  }

  private fun handleFailure(error: Error) {
    state.value = ModifyPinState.ShowError(error)
  }
}
