/*
 * Drives the news screen by running injected use cases through execute and turning each result
 * into a NewsState on one shared LiveData. loadNews, getSession and hasSession are independent
 * entry points, and every handler overwrites state, so observers see only the latest outcome. Only
 * loadNews emits Loading first.
 */
package es.braratra.sdosproject.features.news.viewmodel

import androidx.lifecycle.MutableLiveData
import es.braratra.framework.core.base.BaseViewModel
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.None
import es.braratra.sdosproject.domainlayer.core.execute
import es.braratra.sdosproject.domainlayer.model.PieceOfNewBo
import es.braratra.sdosproject.domainlayer.model.UserBo
import es.braratra.sdosproject.domainlayer.usecase.GetNewsUseCase
import es.braratra.sdosproject.domainlayer.usecase.GetSessionUseCase
import es.braratra.sdosproject.domainlayer.usecase.HasSessionUseCase
import es.braratra.sdosproject.features.news.state.NewsState
import org.koin.standalone.inject

class NewsViewModel : BaseViewModel() {

    private val getNewsUseCase by inject<GetNewsUseCase>()
    private val getSessionUseCase by inject<GetSessionUseCase>()
    private val hasSessionUseCase by inject<HasSessionUseCase>()

    /**
     * Set through value rather than postValue, so each handler must run on the main thread.
     */
    val state = MutableLiveData<NewsState>()

    fun loadNews() {
        state.value = NewsState.Loading
        execute(getNewsUseCase, None) { useCase -> useCase.response(::handleFailure, ::handleSuccess) }
    }

    fun getSession() {
        // A session lookup failure goes to handleNone, not handleFailure, so it never produces
        // ShowError.
        execute(getSessionUseCase, None) { useCase -> useCase.response(::handleNone, ::handleGetSession) }
    }

    fun hasSession() {
        execute(hasSessionUseCase, None) { useCase -> useCase.response(::handleFailure, ::handleHasSession) }
    }

    private fun handleGetSession(data: UserBo) {
        state.value = NewsState.OctopushRegister(data.cif)
    }

    private fun handleNone(error: Error) {
        // A failed session lookup still emits OctopushRegister, just without a user's cif.
        state.value = NewsState.OctopushRegister("")
    }

    private fun handleHasSession(data: Boolean) {
        if (data) {
            state.value = NewsState.GoToMyInfo
        } else {
            state.value = NewsState.GoToLogin
        }

    }

    private fun handleSuccess(model: List<PieceOfNewBo>) {
        // An empty list yields NoNews; for example three items give ShowNews with all three.
        if (model.isNotEmpty()) state.value = NewsState.ShowNews(model)
        else state.value = NewsState.NoNews
    }

    private fun handleFailure(error: Error) {
        state.value = NewsState.ShowError(error)
    }
}
