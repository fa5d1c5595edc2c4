/*
 * Loads a campaign's retired-rights data in two chained steps and publishes each outcome through
 * state. getDataExpedient stores the campaign and starts the resume use case, which emits Loading
 * and fetches an AssignmentBo. Its success handler keeps that assignment and then runs the retired
 * use case with the same campaign. The retired list is emitted together with the kept assignment,
 * and a failure in either step goes to handleFailure.
 */
package es.braratra.sdosproject.features.basicPayment.viewmodel

import androidx.lifecycle.MutableLiveData
import es.braratra.framework.core.base.BaseViewModel
import es.braratra.framework.core.extensions.getString
import es.braratra.sdosproject.R
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.execute
import es.braratra.sdosproject.domainlayer.model.AssignmentBo
import es.braratra.sdosproject.domainlayer.model.RetiredBo
import es.braratra.sdosproject.domainlayer.usecase.RetiredResumeUseCase
import es.braratra.sdosproject.domainlayer.usecase.RetiredUseCase
import es.braratra.sdosproject.features.basicPayment.state.RetiredState
import es.braratra.sdosproject.model.RetiredVo
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class RetiredViewModel : BaseViewModel(), KoinComponent {

    /**
     * Set by getDataExpedient and read by both use-case calls, so it must be assigned before
     * either runs.
     */
    private lateinit var campanya: String
    private val getRetiredResumeUseCase: RetiredResumeUseCase by inject()

    private val getRetiredUseCase: RetiredUseCase by inject()
    /**
     * Assigned before getRetired starts, so the list handler can read it.
     */
    private  lateinit var assignmentBo: AssignmentBo

    val state = MutableLiveData<RetiredState>()

    fun getDataExpedient(campanya: String) {
        this.campanya = campanya
        getRetiredResume()
    }

    private fun getRetiredResume() {
        state.value = RetiredState.Loading
        execute(getRetiredResumeUseCase, campanya) { useCase ->
            useCase.response(::handleFailure, ::handleRetiredResumeSuccess)
        }

    }
    private fun handleRetiredResumeSuccess(assignmentBo: AssignmentBo) {
        this.assignmentBo = assignmentBo
        getRetired()
    }

    private fun getRetired() {
        // The success reference resolves to the List<RetiredBo> overload by its expected type, not
        // back to the AssignmentBo one.
        execute(getRetiredUseCase, campanya) { useCase ->
            useCase.response(::handleFailure, ::handleRetiredResumeSuccess)
        }
    }

    // Builds the retired list shown together with the previously loaded assignment
    private fun handleRetiredResumeSuccess(retiredBo:List<RetiredBo>) {
        val list:MutableList<RetiredVo> = mutableListOf()
        // An empty list yields one Empty item, so ShowAssigment never carries an empty list.
        if (!retiredBo.isNullOrEmpty()) {
            retiredBo.forEach {
                list.add(RetiredVo.RetiredListVo(false, it.nominalValue, it.regionRights, it.numRights, it.nameHolder, it.nameOwner,
                        it.typeRights, it.originRights, it.totalValue))
            }
        } else  {
            list.add(RetiredVo.Empty(getString(R.string.detail__empty)))
        }
        state.value = RetiredState.ShowAssigment(assignmentBo,list)
    }

    /**
     * An Error.Api with code "404" becomes ShowEmpty with one Empty item, and every other error
     * becomes ShowError.
     */
    fun handleFailure(error: Error) {
        (if ( error is Error.Api
                && error.code == "404") RetiredState.ShowEmpty(mutableListOf(RetiredVo.Empty(getString(R.string.detail__empty)))) else RetiredState.ShowError(error)).also {
            state.value = it
        }

    }
}
