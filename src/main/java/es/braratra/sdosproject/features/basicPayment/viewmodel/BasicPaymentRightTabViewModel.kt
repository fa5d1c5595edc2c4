/*
 * Relays the chosen campaign to observers by wrapping it in ShowCampaing on a lazily created
 * LiveData.
 */
package es.braratra.sdosproject.features.basicPayment.viewmodel

import androidx.lifecycle.MutableLiveData
import es.braratra.framework.core.base.BaseViewModel
import es.braratra.sdosproject.features.basicPayment.state.BasicPaymentState

class BasicPaymentRightTabViewModel : BaseViewModel(){

    val state : MutableLiveData<BasicPaymentState> by lazy { MutableLiveData<BasicPaymentState>() }


    /**
     * Each call replaces the previous value, so observers get only the latest campaign.
     */
    fun changeSelectedCampaing(campanya: String){
        state.value = BasicPaymentState.ShowCampaing(campanya)
    }

}
