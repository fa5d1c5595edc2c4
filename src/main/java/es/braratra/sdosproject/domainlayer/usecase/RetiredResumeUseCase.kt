/*
 * Fetches a single AssignmentBo for a string argument through
 * AssigmentRepository.getRetiredResume, returning the repository's Response as is.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.model.AssignmentBo
import es.braratra.sdosproject.domainlayer.repository.AssigmentRepository
import org.koin.standalone.inject

class RetiredResumeUseCase : UseCase<AssignmentBo, String>() {

    private val assignmentRepository: AssigmentRepository by inject()

    /**
     * The string is forwarded as given, with no check for empty or blank input.
     */
    suspend override fun invoke(requestValues: String): Response<Error.Api, AssignmentBo>
            = assignmentRepository.getRetiredResume(requestValues)
}
