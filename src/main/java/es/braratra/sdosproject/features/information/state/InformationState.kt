/*
 * Events the information screen observes: go to preferences or PIN change, toggle push, log out,
 * or show an error.
 */
package es.braratra.sdosproject.features.information.state

import es.braratra.sdosproject.domainlayer.core.Error

sealed class InformationState {
    object GoToPreferences : InformationState()
    object ChangePush : InformationState()
    object GoToModifyPin : InformationState()
    object LogOut : InformationState()
    class ShowError(val error: Error) : InformationState()
}
