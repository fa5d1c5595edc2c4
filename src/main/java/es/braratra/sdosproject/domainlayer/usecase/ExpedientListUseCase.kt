package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.model.ExpedientBo
import es.braratra.sdosproject.domainlayer.repository.ExpedientRepository
import org.koin.standalone.inject

internal class ExpedientListUseCase : UseCase<List<ExpedientBo>, String>() {

    private val expedientRepository: ExpedientRepository by inject()

    override suspend fun invoke(requestValues: String): Response<Error.Api, List<ExpedientBo>> {

        // Each call goes to the repository; this use case holds no cache or state between calls.
        return expedientRepository.getListExpedient(requestValues)
    }
}
