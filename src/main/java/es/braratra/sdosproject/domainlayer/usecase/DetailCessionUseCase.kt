/*
 * Forwards a String request unchanged to the assignment repository and returns its cession-detail
 * Response.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.model.DetailCessionBo
import es.braratra.sdosproject.domainlayer.repository.AssigmentRepository
import org.koin.standalone.inject

internal class DetailCessionUseCase: UseCase<DetailCessionBo,String>() {
    /**
     * Koin resolves this lazily on first access, so a repository definition must be registered
     * before invoke first runs.
     */
    private val assignmentRepository: AssigmentRepository by inject()

    override suspend fun invoke(requestValues: String): Response<Error.Api, DetailCessionBo> {
        return assignmentRepository.getDetailCession(requestValues)
    }
}
