/*
 * Lists every state the splash screen can be in: objects for states without data, and classes that
 * carry dialog text with its close callback, or an error.
 */
package es.braratra.sdosproject.features.splash.state

import es.braratra.sdosproject.domainlayer.core.Error

sealed class SplashState {
    object Loading : SplashState()
    object ShowMaintenance : SplashState()
    object ShowCompatibility : SplashState()
    object GoToNews : SplashState()
    class ShowLegal(val legal: String, val onClose: () -> Unit) : SplashState()
    class WithoutConnection(val dialog: String, val onClose: () -> Unit) : SplashState()
    class ShowError(val error: Error) : SplashState()
}
