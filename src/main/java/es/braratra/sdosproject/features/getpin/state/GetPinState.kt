/*
 * Every state the get-PIN screen renders. Only ShowPin and ShowError carry data: the PIN or an
 * Error.
 */
package es.braratra.sdosproject.features.getpin.state

import es.braratra.sdosproject.domainlayer.core.Error

sealed class GetPinState {
    object Loading : GetPinState()
    object InvalidCif : GetPinState()
    object EmptyPin : GetPinState()
    class ShowPin(val pin: String) : GetPinState()
    class ShowError(val error: Error) : GetPinState()
}
