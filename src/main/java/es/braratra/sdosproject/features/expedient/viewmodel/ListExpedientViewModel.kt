/*
 * Loads the expedient list once, when the view model is created, and publishes progress through
 * `state`: Loading first, then either the sorted list or the error. The injected use case runs
 * with the app's version code as its parameter. Its result is routed to one of the two handlers.
 */
package es.braratra.sdosproject.features.expedient.viewmodel

import androidx.lifecycle.MutableLiveData
import es.braratra.framework.core.base.BaseViewModel
import es.braratra.sdosproject.BuildConfig
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.execute
import es.braratra.sdosproject.domainlayer.model.ExpedientBo
import es.braratra.sdosproject.domainlayer.usecase.ExpedientListUseCase
import es.braratra.sdosproject.features.expedient.state.ListExpedientState
import es.braratra.sdosproject.model.ExpedientListVo
import org.koin.standalone.inject

class ListExpedientViewModel : BaseViewModel() {
    private val getExpedientListUseCase by inject<ExpedientListUseCase>()

    private val version = BuildConfig.VERSION_CODE.toString()

    val state: MutableLiveData<ListExpedientState> = MutableLiveData()


    /**
     * Fetching starts in init, so an observer that attaches later still gets the latest value
     * LiveData holds.
     */
    init {
        getExpedientsList()
    }

    private fun getExpedientsList(){
        state.value = ListExpedientState.Loading
        execute(getExpedientListUseCase, version) {
            it.response(
                ::handleFailure,
                ::handleExpedientListSuccess
            )
        }
    }


    internal fun handleExpedientListSuccess(expedientList: List<ExpedientBo>) {
        // The highest year comes first, so years 2019, 2021, 2020 come out as 2021, 2020, 2019.
        val sortedList = expedientList.sortedByDescending { it.year }
        mutableListOf<ExpedientListVo>().let { list ->
            list.addAll(sortedList.map {
                ExpedientListVo(name = it.title, description = it.description, campaign = it.year)
            })
            state.value = ListExpedientState.ShowExpedientList(list)
        }
    }

    internal fun handleFailure(error: Error){
        state.value = ListExpedientState.ShowError(error)
    }




}
