/*
 * Passes a campaign string to the injected repository's getCession and returns the resulting list
 * or API error unchanged.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.model.CessionBo
import es.braratra.sdosproject.domainlayer.repository.AssigmentRepository

import org.koin.standalone.inject

class CessionUseCase: UseCase<List<CessionBo>, String>() {
    /**
     * Injected lazily by Koin, so AssigmentRepository needs a registered binding before the first
     * invoke.
     */
    private val assignmentRepository by inject<AssigmentRepository>()


    override suspend fun invoke(requestValues: String):  Response<Error.Api, List<CessionBo>> {

        return assignmentRepository.getCession(requestValues)
    }
}
