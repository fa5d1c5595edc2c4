/*
 * Asks UsageRepository for the maintenance flag and returns its Response exactly as given, without
 * any request values.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.None
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.repository.UsageRepository
import org.koin.standalone.inject

/**
 * Checks whether the App is in maintenance
 */
class MaintenanceUseCase : UseCase<Boolean, None>() {

    /**
     * Koin resolves this repository lazily, on the first access inside invoke.
     */
    private val usageRepository: UsageRepository by inject()

    override suspend fun invoke(requestValues: None): Response<Error, Boolean> =
        usageRepository.isInMaintenance()
}
