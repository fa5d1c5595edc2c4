/*
 * Changes the PIN by passing the request's old and new PIN to SessionRepository, which returns the
 * resulting credentials.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.model.CredentialsBo
import es.braratra.sdosproject.domainlayer.repository.SessionRepository
import es.braratra.sdosproject.domainlayer.requests.ModifyPinRequest
import org.koin.standalone.inject

class ModifyPinUseCase : UseCase<CredentialsBo, ModifyPinRequest>() {

    private val sessionRepository: SessionRepository by inject()

    /**
     * The error type here is the narrower Error.Api, so a failure can only be an API error. oldPin
     * goes first and newPin second, in the order modifyPin takes them.
     */
    override suspend fun invoke(requestValues: ModifyPinRequest): Response<Error.Api, CredentialsBo> = sessionRepository.modifyPin(requestValues.oldPin, requestValues.newPin)
}
