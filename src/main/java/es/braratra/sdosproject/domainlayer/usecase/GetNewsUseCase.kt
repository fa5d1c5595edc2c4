/*
 * Loads news items from the injected news repository, taking no real input since the request type
 * is None.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.None
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.model.PieceOfNewBo
import es.braratra.sdosproject.domainlayer.repository.NewsRepository
import org.koin.standalone.inject

class GetNewsUseCase: UseCase<List<PieceOfNewBo>, None>() {

    /**
     * Koin resolves this lazily on first access.
     */
    private val newsRepository by inject<NewsRepository>()

    override suspend fun invoke(requestValues: None) = newsRepository.getNews()
}
