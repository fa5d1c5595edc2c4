/*
 * Asks the backend two yes-or-no questions, maintenance status and version compatibility. Each
 * goes through a lazily injected UsageApi, and ApiHandler.executeCall turns the call into a
 * Response of ApiError and Boolean.
 */
package es.braratra.sdosproject.datalayer.datasource

import es.braratra.sdosproject.datalayer.api.UsageApi
import es.braratra.sdosproject.datalayer.error.ApiError
import es.braratra.sdosproject.datalayer.handler.ApiHandler
import es.braratra.sdosproject.domainlayer.core.Response
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class UsageDataSource: KoinComponent {

    private val usageApi: UsageApi by inject()

    fun isInMaintenance(): Response<ApiError, Boolean> =
        ApiHandler.executeCall(usageApi.getMaintenanceStatus())

    /**
     * The version string goes to the API as given, with no format check here.
     */
    fun isVersionCompatible(version: String): Response<ApiError, Boolean> =
        ApiHandler.executeCall(usageApi.getIsCompatibleVersion(version))

}
