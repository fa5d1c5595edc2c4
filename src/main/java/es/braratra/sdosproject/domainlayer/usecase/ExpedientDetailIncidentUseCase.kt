/*
 * Fetches expedient incident details for a pair of strings by passing both values to the expedient
 * repository and returning its Response untouched.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.model.ExpedientDetailIncidentBo
import es.braratra.sdosproject.domainlayer.repository.ExpedientRepository
import org.koin.standalone.inject

internal class ExpedientDetailIncidentUseCase: UseCase<ExpedientDetailIncidentBo,Pair<String,String>>() {

    /**
     * Koin injects this lazily; the detail and import use cases depend on the same
     * ExpedientRepository type.
     */
    private val expedientDetailIncidentRepository: ExpedientRepository by inject()

    /**
     * Suspends until the repository answers, with no retry or fallback here.
     */
    override suspend fun invoke(requestValues: Pair<String,String>): Response<Error.Api, ExpedientDetailIncidentBo> {
        // Unlike DetailExpedientUseCase, the pair keeps its order: first, then second.
        return expedientDetailIncidentRepository.getExpedientDetailsIncident(requestValues.first,requestValues.second)
    }
}
