/*
 * Loads an assignment and its range list for a campaign and publishes each outcome, along with
 * navigation requests, through one LiveData state. getDataExpedient stores the campaign and starts
 * the assignment use case. The range use case runs only after that succeeds, for the same
 * campaign, so observers see Loading, ShowAssignment, then ShowExpedientList. A failure in either
 * step emits ShowError and ends the chain.
 */
package es.braratra.sdosproject.features.basicPayment.viewmodel

import androidx.lifecycle.MutableLiveData
import es.braratra.framework.core.base.BaseViewModel
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.execute
import es.braratra.sdosproject.domainlayer.model.AssignmentBo
import es.braratra.sdosproject.domainlayer.model.BasicPaymentBo
import es.braratra.sdosproject.domainlayer.usecase.AssigmentUseCase
import es.braratra.sdosproject.domainlayer.usecase.RangeAssigmentUseCase
import es.braratra.sdosproject.features.basicPayment.enums.NavigationRights
import es.braratra.sdosproject.features.basicPayment.state.AssignmentState
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class AssigmentViewModel : BaseViewModel(), KoinComponent {


    private val getAssigmentUseCase : AssigmentUseCase by inject()
    private val getAssigmentRangeUseCase : RangeAssigmentUseCase by inject()
    /**
     * Set only by getDataExpedient; getAssigment and getRange both read it, so running them before
     * that call throws UninitializedPropertyAccessException.
     */
    private lateinit var campanya : String
    val state = MutableLiveData<AssignmentState>()
    /**
     * Assigned only in navigateTo; reading it earlier throws.
     */
    lateinit var selectedOptions: NavigationRights

    fun getDataExpedient(campanya: String){
        this.campanya = campanya
        getAssigment()
    }

    private fun getAssigment(){
        state.value = AssignmentState.Loading
        execute(getAssigmentUseCase, campanya){
            it.response(::handleFailure, ::handleAsiggmentSuccess)
        }
    }

    private fun handleAsiggmentSuccess(assignmentBo: AssignmentBo) {
        state.value = AssignmentState.ShowAssignment(assignmentBo)
        getRange()
    }

    private fun getRange(){
        execute(getAssigmentRangeUseCase, campanya){
            it.response(::handleFailure, ::handleAsiggmentRangeSuccess)
        }
    }

    private fun handleAsiggmentRangeSuccess(list: List<BasicPaymentBo>){
        state.value = AssignmentState.ShowExpedientList(list)
    }

    fun navigateTo(opcions: NavigationRights){
        selectedOptions = opcions
        // Each listed right maps to exactly one GoTo state, which replaces whatever state value
        // was shown before.
        when(selectedOptions){
            NavigationRights.PROPERTYRIGHTS -> state.value = AssignmentState.GoToPropertyRights
            NavigationRights.ASSIGNEDRIGHTS -> state.value = AssignmentState.GoToAssignedRights
            NavigationRights.ACQUIREDRIGHTS -> state.value = AssignmentState.GoToAcquiredRights

        }
    }

    /**
     * Shared by both use cases, so a range failure overwrites the ShowAssignment value already
     * emitted.
     */
    private fun handleFailure(error: Error){
        state.value = AssignmentState.ShowError(error)
    }



}
