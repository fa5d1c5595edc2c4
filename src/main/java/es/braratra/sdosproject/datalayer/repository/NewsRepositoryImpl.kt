/*
 * Returns the news list from NewsDataSource and converts only its failure side with
 * ErrorApiMapper, so callers see Error.Api failures.
 */
package es.braratra.sdosproject.datalayer.repository

import es.braratra.sdosproject.datalayer.datasource.NewsDataSource
import es.braratra.sdosproject.datalayer.mapper.ErrorApiMapper
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.mapError
import es.braratra.sdosproject.domainlayer.model.PieceOfNewBo
import es.braratra.sdosproject.domainlayer.repository.NewsRepository
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class NewsRepositoryImpl : NewsRepository, KoinComponent {

    private val newsDataSource: NewsDataSource by inject()

    /**
     * Unlike the monitoring queries, this call needs no stored session.
     */
    override fun getNews(): Response<Error.Api, List<PieceOfNewBo>> =
        newsDataSource.getNews().mapError(ErrorApiMapper)
}
