/*
 * Screen states the login view model publishes: progress, dashboard navigation, form validation
 * failures or an error.
 */
package es.braratra.sdosproject.features.login.state

import es.braratra.sdosproject.domainlayer.core.Error

sealed class LoginState {
    object Loading: LoginState()
    object GoToDashboard : LoginState()
    object InvalidCif: LoginState()
    object EmptyPin: LoginState()
    class ShowError(val error: Error): LoginState()
}
