/*
 * Unwraps the version from a CompatibilityRequest and asks the injected usage repository whether
 * it is compatible, returning the Boolean or general Error unchanged.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.repository.UsageRepository
import es.braratra.sdosproject.domainlayer.requests.CompatibilityRequest

import org.koin.standalone.inject

class CompatibilityUseCase: UseCase<Boolean, CompatibilityRequest>() {
    private val usageRepo by inject<UsageRepository>()

    /**
     * Unlike the other use cases here, the error side is the general Error rather than a narrowed
     * subtype.
     */
    override suspend fun invoke(requestValues: CompatibilityRequest): Response<Error, Boolean> {
        return usageRepo.isVersionCompatible(requestValues.version)
    }
}
