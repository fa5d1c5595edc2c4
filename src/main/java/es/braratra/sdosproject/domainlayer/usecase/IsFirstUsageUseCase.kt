/*
 * Takes no input and returns LegalRepository's first-usage result, a Boolean or an Error, without
 * changing it.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.None
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.repository.LegalRepository
import org.koin.standalone.inject

class IsFirstUsageUseCase : UseCase<Boolean, None>() {

    /**
     * Koin's inject delegate resolves the repository lazily, when invoke first reads it, not when
     * the use case is built.
     */
    private val isFirstRepo: LegalRepository by inject()

    override suspend fun invoke(requestValues: None): Response<Error, Boolean> =
            isFirstRepo.isFirstUsage()
}
