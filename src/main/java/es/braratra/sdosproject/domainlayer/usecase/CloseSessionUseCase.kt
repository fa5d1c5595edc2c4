/*
 * Ends the stored session through the injected session repository, returning its Boolean or
 * session-data error unchanged.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.None
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.repository.SessionRepository

import org.koin.standalone.inject

class CloseSessionUseCase: UseCase<Boolean, None>() {
    private val sessionRepository by inject<SessionRepository>()

    /**
     * The None request carries nothing; it only satisfies the request type parameter of UseCase.
     */
    override suspend fun invoke(requestValues: None): Response<Error.SessionData, Boolean> {
        return sessionRepository.closeSession()
    }
}
