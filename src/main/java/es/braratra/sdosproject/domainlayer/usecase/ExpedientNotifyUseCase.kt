/*
 * Fetches expedient notifications by handing a pair of strings to the expedient repository and
 * returning its list unchanged.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.model.ExpedientNotifyBo
import es.braratra.sdosproject.domainlayer.repository.ExpedientRepository
import org.koin.standalone.inject

class ExpedientNotifyUseCase: UseCase<List<ExpedientNotifyBo>, Pair<String, String>>() {

    private val expedientRepository by inject<ExpedientRepository>()

    /**
     * Pair order matters: first is passed as the repository's first argument and second as its
     * second.
     */
    override suspend fun invoke(requestValues: Pair<String, String>) =
            expedientRepository.getExpedientNotify(requestValues.first, requestValues.second)
}
