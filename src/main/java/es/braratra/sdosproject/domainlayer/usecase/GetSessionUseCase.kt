/*
 * Reads the current session from the session repository, needing no input, and returns its user
 * result unchanged.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.None
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.model.UserBo
import es.braratra.sdosproject.domainlayer.repository.SessionRepository
import org.koin.standalone.inject

class GetSessionUseCase: UseCase<UserBo, None>() {

    /**
     * Koin supplies this lazily, on first use.
     */
    private val sessionRepository by inject<SessionRepository>()

    override suspend fun invoke(requestValues: None) = sessionRepository.getSession()
}
