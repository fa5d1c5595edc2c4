/*
 * Forwards the maintenance and version-compatibility checks to UsageDataSource. Each Boolean
 * success value comes back unchanged, and only the error side is converted to Error.Api through
 * ErrorApiMapper.
 */
package es.braratra.sdosproject.datalayer.repository

import es.braratra.sdosproject.datalayer.datasource.UsageDataSource
import es.braratra.sdosproject.datalayer.mapper.ErrorApiMapper
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.mapError
import es.braratra.sdosproject.domainlayer.repository.UsageRepository
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class UsageRepositoryImpl : UsageRepository, KoinComponent {

    private val usageDataSource: UsageDataSource by inject()

    override fun isInMaintenance(): Response<Error.Api, Boolean> {
        // mapError changes only a failure, so a Success from the data source keeps its Boolean.
        return usageDataSource.isInMaintenance().mapError(ErrorApiMapper)
    }

    override fun isVersionCompatible(version: String): Response<Error.Api, Boolean> {
        return usageDataSource.isVersionCompatible(version).mapError(ErrorApiMapper)
    }
}
