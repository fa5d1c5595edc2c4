/*
 * Loads the RetiredBo list for a string argument through AssigmentRepository.getRetired and
 * returns the repository's Response untouched.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.model.RetiredBo
import es.braratra.sdosproject.domainlayer.repository.AssigmentRepository
import org.koin.standalone.inject

/**
 * Uses the same repository type as the other assignment use cases, each holding its own injected
 * reference.
 */
class RetiredUseCase : UseCase<List<RetiredBo>, String>() {

    private val assignmentRepository: AssigmentRepository by inject()

    suspend override fun invoke(requestValues: String): Response<Error.Api, List<RetiredBo>>
            = assignmentRepository.getRetired(requestValues)
}
