/*
 * States the close-session screen observes: log out, or show an error.
 */
package es.braratra.sdosproject.features.information.state

import es.braratra.sdosproject.domainlayer.core.Error

sealed class CloseSessionState {
    object LogOut : CloseSessionState()
    class ShowError(val error: Error) : CloseSessionState()
}
