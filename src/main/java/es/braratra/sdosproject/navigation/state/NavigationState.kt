/*
 * Results the navigation view model posts: five fixed destinations as singleton objects, and
 * ShowError carrying the domain Error from a failed session check.
 */
package es.braratra.sdosproject.navigation.state

import es.braratra.sdosproject.domainlayer.core.Error

sealed class NavigationState {
    object GoToNews : NavigationState()
    object GoToSingleRequest : NavigationState()
    object GoToRuralDevelopment: NavigationState()
    object GoToTransfer: NavigationState()
    object GoToLogin: NavigationState()
    class ShowError(val error: Error) : NavigationState()
}
