/*
 * Requests credentials for an account by passing the request's cif and digits to the session
 * repository and returning its result as is.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.model.CredentialsBo
import es.braratra.sdosproject.domainlayer.repository.SessionRepository
import es.braratra.sdosproject.domainlayer.requests.GetPinRequest
import org.koin.standalone.inject

class GetPinUseCase: UseCase<CredentialsBo, GetPinRequest>() {

    private val sessionRepository by inject<SessionRepository>()

    /**
     * Argument order follows the repository call: cif first, then digits.
     */
    override suspend fun invoke(requestValues: GetPinRequest) =
            sessionRepository.getPinByAccount(requestValues.cif, requestValues.digits)
}
