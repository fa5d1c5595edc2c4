/*
 * Translates a chosen menu option into a navigation state published through LiveData, which the
 * fragment observes.
 */
package es.braratra.sdosproject.features.singleRequest.viewmodel

import androidx.lifecycle.MutableLiveData
import es.braratra.framework.core.base.BaseViewModel
import es.braratra.sdosproject.features.singleRequest.enums.NavigationSingleRequest
import es.braratra.sdosproject.features.singleRequest.enums.NavigationSingleRequest.ALLEGATIONS
import es.braratra.sdosproject.features.singleRequest.enums.NavigationSingleRequest.BASICPAYMENTRIGHTS
import es.braratra.sdosproject.features.singleRequest.enums.NavigationSingleRequest.MONITORING
import es.braratra.sdosproject.features.singleRequest.enums.NavigationSingleRequest.SINGLEREQUEST
import es.braratra.sdosproject.features.singleRequest.state.SingleRequestState

class SingleRequestViewModel: BaseViewModel() {

    /**
     * Holds the last option passed to navigateTo. Reading it before any call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedOptions: NavigationSingleRequest
    val state = MutableLiveData<SingleRequestState>()

    fun navigateTo(options: NavigationSingleRequest){
        selectedOptions = options
        // The when is exhaustive over the enum, so a new option fails to compile until it is
        // mapped. For example, BASICPAYMENTRIGHTS yields GoToBasicPayment, which the fragment
        // turns into the basic-payment action. Setting value must happen on the main thread.
        state.value = when (selectedOptions) {
            SINGLEREQUEST -> SingleRequestState.GoToSingleRequest
            BASICPAYMENTRIGHTS -> SingleRequestState.GoToBasicPayment
            ALLEGATIONS -> SingleRequestState.GoToAllegations
            MONITORING -> SingleRequestState.GoToMonitoring
        }
    }

}
