/*
 * Lists every outcome the PIN-change screen can show: a loading marker, five form-validation
 * failures, the resulting PIN on success, or a domain error on failure.
 */
package es.braratra.sdosproject.features.modifypin.state

import es.braratra.sdosproject.domainlayer.core.Error

sealed class ModifyPinState {
  object Loading : ModifyPinState()
  object EmptyPin : ModifyPinState()
  object EmptyNewPin : ModifyPinState()
  object EmptyRepeatNewPin : ModifyPinState()
  object SameAsOldPin : ModifyPinState()
  object NotSameNewPin : ModifyPinState()
  class ShowPin(val pin: String) : ModifyPinState()
  class ShowError(val error: Error) : ModifyPinState()
}
