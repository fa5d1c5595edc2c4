/*
 * Lists the states the news screen can take. Object cases carry no data, while ShowNews, ShowError
 * and OctopushRegister carry their payload.
 */
package es.braratra.sdosproject.features.news.state

import es.braratra.sdosproject.domainlayer.model.PieceOfNewBo

sealed class NewsState {
    object Loading : NewsState()
    class ShowNews(val news: List<PieceOfNewBo>): NewsState()
    object NoNews : NewsState()
    class ShowError(val error: es.braratra.sdosproject.domainlayer.core.Error): NewsState()
    object GoToLogin : NewsState()
    object GoToMyInfo : NewsState()
    class OctopushRegister(val cif: String) : NewsState()
}
