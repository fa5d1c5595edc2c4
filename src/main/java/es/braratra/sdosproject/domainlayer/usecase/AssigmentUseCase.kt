/*
 * Passes a campaign string to the injected repository's getAssigment and returns its Response
 * unchanged, API errors included.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.model.AssignmentBo
import es.braratra.sdosproject.domainlayer.repository.AssigmentRepository

import org.koin.standalone.inject

class AssigmentUseCase: UseCase<AssignmentBo, String>() {
    /**
     * Resolved lazily by Koin on first access, so a binding must exist before invoke runs.
     */
    private val assignmentRepository by inject<AssigmentRepository>()


    override suspend fun invoke(requestValues: String):  Response<Error.Api, AssignmentBo> {
        return assignmentRepository.getAssigment(requestValues)
    }
}
