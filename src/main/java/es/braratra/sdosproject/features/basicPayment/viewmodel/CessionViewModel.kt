/*
 * Loads the cessions of one campaign and publishes them as CessionState through the state
 * LiveData. getDataExpedient stores the campaign and starts the use case, with Loading emitted
 * first. The result goes either to the success handler, which maps each CessionBo into a list row,
 * or to the failure handler.
 */
package es.braratra.sdosproject.features.basicPayment.viewmodel

import androidx.lifecycle.MutableLiveData

import es.braratra.framework.core.base.BaseViewModel
import es.braratra.framework.core.extensions.getString
import es.braratra.sdosproject.R
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.execute
import es.braratra.sdosproject.domainlayer.model.CessionBo
import es.braratra.sdosproject.domainlayer.usecase.CessionUseCase
import es.braratra.sdosproject.features.basicPayment.state.CessionState
import es.braratra.sdosproject.model.CessionVo

import org.koin.standalone.inject

class CessionViewModel: BaseViewModel() {

    /**
     * Set by getDataExpedient before getCession runs; calling getCession first would throw,
     * because the lateinit field would still be unset.
     */
    private lateinit var campanya: String


    private val cessionUseCase: CessionUseCase by inject()

    val state = MutableLiveData<CessionState>()

    fun getDataExpedient(campaign:String) {
        this.campanya = campaign
        getCession()
    }

    private fun getCession() {
        state.value = CessionState.Loading
        execute(cessionUseCase, campanya) {
            it.response(::handleFailure, ::handleCessionSuccess)
        }
    }

    private fun handleCessionSuccess(cessions: List<CessionBo>) {
        // An empty result still yields a one-row list holding the Empty placeholder, so
        // ShowAssigment always carries at least one row; two cessions give two ComunicationList
        // rows in the same order.
        val list = mutableListOf<CessionVo>()
        if (cessions.isNotEmpty()) {
            cessions.forEach {
                list.add(
                    CessionVo.ComunicationList(
                        it.dsSubType,
                        it.nameTransferor,
                        it.nameAssignee,
                        it.idSolicitude))
            }

        } else {
            list.add(CessionVo.Empty(getString(R.string.detail__empty)))

        }
         state.value = CessionState.ShowAssigment(list)
    }

    private fun handleFailure(errorBo: Error) {
        // Only Error.Api carries the code checked below; every other error type goes straight to
        // ShowError.
        if (errorBo is Error.Api) {
            // A 404 means there are no cessions, so the empty state is shown
            if (errorBo.code == "404") {
                state.value = CessionState.ShowAssigment(
                    mutableListOf(CessionVo.Empty(getString(R.string.detail__empty))))
            }
            else{
                state.value = CessionState.ShowError(errorBo)
            }
        }
        else{
            state.value = CessionState.ShowError(errorBo)
        }


    }

}
