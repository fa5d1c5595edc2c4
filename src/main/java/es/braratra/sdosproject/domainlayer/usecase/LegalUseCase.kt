/*
 * Takes no input and passes back LegalRepository's legal text, or its Error, unchanged.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.None
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.repository.LegalRepository
import org.koin.standalone.inject

class LegalUseCase : UseCase<String, None>() {

    private val legalRepo: LegalRepository by inject()

    /**
     * Nothing is mapped or caught here, so a failed repository call reaches the caller as the
     * Error side of the Response.
     */
    override suspend fun invoke(requestValues: None): Response<Error, String> =
            legalRepo.getTextLegal()

}
