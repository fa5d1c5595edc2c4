/*
 * Obtains a user by passing the request's cif and pin to the session repository's token call and
 * returning that result unchanged.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.model.UserBo
import es.braratra.sdosproject.domainlayer.repository.SessionRepository
import es.braratra.sdosproject.domainlayer.requests.TokenRequest
import org.koin.standalone.inject

class GetTokenUseCase: UseCase<UserBo, TokenRequest>() {

    private val sessionRepository by inject<SessionRepository>()

    /**
     * cif goes first and pin second, matching the repository call.
     */
    override suspend fun invoke(requestValues: TokenRequest) =
            sessionRepository.getToken(requestValues.cif, requestValues.pin)
}
