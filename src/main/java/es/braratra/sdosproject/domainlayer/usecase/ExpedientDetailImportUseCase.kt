/*
 * Fetches expedient import details for one String request by passing it straight to the expedient
 * repository.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.model.ExpedientDetailImportBo
import es.braratra.sdosproject.domainlayer.repository.ExpedientRepository
import org.koin.standalone.inject

internal class ExpedientDetailImportUseCase: UseCase<ExpedientDetailImportBo,String>() {

    /**
     * Koin supplies this lazily at first access, so an ExpedientRepository binding must exist
     * before invoke runs.
     */
    private val expedientDetailImportRepository: ExpedientRepository by inject()

    /**
     * Callers must run this in a coroutine because it suspends.
     */
    override suspend fun invoke(requestValues: String): Response<Error.Api, ExpedientDetailImportBo> {
        // Errors come back inside the Response as Error.Api.
        return expedientDetailImportRepository.getExpedientDetailsImport(requestValues)
    }
}
