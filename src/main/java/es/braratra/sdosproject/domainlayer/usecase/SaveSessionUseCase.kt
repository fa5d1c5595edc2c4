/*
 * Persists a session by taking the user out of a SaveSessionRequest and handing it to
 * SessionRepository.saveSession, passing back its Boolean result or Error.SessionData failure.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.repository.SessionRepository
import es.braratra.sdosproject.domainlayer.requests.SaveSessionRequest
import org.koin.standalone.inject

class SaveSessionUseCase : UseCase<Boolean, SaveSessionRequest>() {

    private val sessionRepository: SessionRepository by inject()

    /**
     * Only the request's user field is read; the repository receives nothing else.
     */
    suspend override fun invoke(requestValues: SaveSessionRequest): Response<Error.SessionData, Boolean> =
            sessionRepository.saveSession(requestValues.user)
}
