/*
 * Exposes monitoring diagnostics and incidents as Response values. Each method sends its query map
 * to the injected MonitoringApi and returns whatever ApiHandler.executeCall makes of the call.
 */
package es.braratra.sdosproject.datalayer.datasource

import es.braratra.sdosproject.datalayer.api.DiagnosticDto
import es.braratra.sdosproject.datalayer.api.IncidentDto
import es.braratra.sdosproject.datalayer.api.MonitoringApi
import es.braratra.sdosproject.datalayer.error.ApiError
import es.braratra.sdosproject.datalayer.handler.ApiHandler
import es.braratra.sdosproject.domainlayer.core.Response

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class MonitoringDataSource : KoinComponent {

    /**
     * Koin resolves this lazily on first use, and both methods share this one instance.
     */
    private val monitoringApi: MonitoringApi by inject()

    fun getDiagnostics(parameters: Map<String, String>): Response<ApiError, List<DiagnosticDto>> {
        return ApiHandler.executeCall(monitoringApi.getDiagnostics(parameters))
    }

    fun getIncidents(parameters: Map<String, String>): Response<ApiError, List<IncidentDto>> {
        return ApiHandler.executeCall(monitoringApi.getIncidents(parameters))
    }

}
