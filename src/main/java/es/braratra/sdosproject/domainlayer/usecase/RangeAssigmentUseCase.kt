/*
 * Fetches the BasicPaymentBo list for a string argument by passing it straight to
 * AssigmentRepository.getRangeAssigment and returning that Response unchanged.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.model.BasicPaymentBo
import es.braratra.sdosproject.domainlayer.repository.AssigmentRepository
import org.koin.standalone.inject

class RangeAssigmentUseCase : UseCase<List<BasicPaymentBo>, String>() {

    /**
     * Koin resolves this lazily, on the first invoke rather than at construction.
     */
    private val assignmentRepository: AssigmentRepository by inject()

    suspend override fun invoke(requestValues: String): Response<Error.Api, List<BasicPaymentBo>>
            = assignmentRepository.getRangeAssigment(requestValues)
}
