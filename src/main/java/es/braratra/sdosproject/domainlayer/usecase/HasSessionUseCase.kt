/*
 * Reports whether a session exists by returning the session repository's Boolean answer, with None
 * as its empty input.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.None
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.repository.SessionRepository
import org.koin.standalone.inject

class HasSessionUseCase: UseCase<Boolean, None>() {

    /**
     * Injected lazily by Koin.
     */
    private val sessionRepository by inject<SessionRepository>()

    override suspend fun invoke(requestValues: None) = sessionRepository.hasSession()
}
