package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.model.ExpedientInfoPaymentBo
import es.braratra.sdosproject.domainlayer.repository.ExpedientRepository
import org.koin.standalone.inject

internal class ExpedientInfoPaymentUseCase : UseCase<List<ExpedientInfoPaymentBo>, String>() {

    private val expedientRepository: ExpedientRepository by inject()

    override suspend fun invoke(requestValues: String): Response<Error.Api, List<ExpedientInfoPaymentBo>> {

        // The result is a list, so an empty list and an Error.Api response are distinct outcomes.
        return expedientRepository.getExpedientInfoPayment(requestValues)
    }
}
