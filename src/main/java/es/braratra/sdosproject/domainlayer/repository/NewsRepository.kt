/*
 * Declares a single fetch of news items as a list, failing with an API error.
 */
package es.braratra.sdosproject.domainlayer.repository

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.model.PieceOfNewBo

interface NewsRepository {
    fun getNews(): Response<Error.Api, List<PieceOfNewBo>>
}
