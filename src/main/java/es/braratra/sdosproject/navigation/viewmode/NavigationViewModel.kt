/*
 * Decides where a tab request leads based on whether a session exists. navigateTo stores the
 * requested tab and runs HasSessionUseCase. The use case's callback then either maps the stored
 * tab to a NavigationState posted on state, or posts ShowError on failure.
 */
package es.braratra.sdosproject.navigation.viewmode

import androidx.lifecycle.MutableLiveData
import es.braratra.framework.core.base.BaseViewModel
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.None
import es.braratra.sdosproject.domainlayer.core.execute
import es.braratra.sdosproject.domainlayer.usecase.HasSessionUseCase
import es.braratra.sdosproject.navigation.enums.NavigationTabs
import es.braratra.sdosproject.navigation.state.NavigationState
import org.koin.standalone.inject

class NavigationViewModel : BaseViewModel() {
    private val hasSessionUseCase: HasSessionUseCase by inject()
    val state = MutableLiveData<NavigationState>()
    /**
     * Written by navigateTo before the use case runs and read in handleHasSession; reading it
     * before any navigateTo call throws.
     */
    lateinit var selectedOptions: NavigationTabs
    fun navigateTo(opcions: NavigationTabs) {
        selectedOptions = opcions
        execute(hasSessionUseCase, None) {
            it.response(::handleFailure, ::handleHasSession)
        }
    }

    private fun handleFailure(error: Error) {
        state.value = NavigationState.ShowError(error)
    }

    private fun handleHasSession(hasSession: Boolean) {
         // With a session, each tab reaches its own destination. Without one, only DASHBOARD still
         // opens news, and every other tab, such as TRANSFER, is sent to login.
         if (hasSession == true) {
             state.value = when (selectedOptions) {
                 NavigationTabs.DASHBOARD -> NavigationState.GoToNews
                 NavigationTabs.SINGLEREQUEST -> NavigationState.GoToSingleRequest
                 NavigationTabs.RURALDEVELOPMENT -> NavigationState.GoToRuralDevelopment
                 NavigationTabs.TRANSFER -> NavigationState.GoToTransfer
             }
        } else {
             if(selectedOptions ==NavigationTabs.DASHBOARD ){
                 state.value = NavigationState.GoToNews
             }else {
                 state.value = NavigationState.GoToLogin
            }
        }

    }
}
