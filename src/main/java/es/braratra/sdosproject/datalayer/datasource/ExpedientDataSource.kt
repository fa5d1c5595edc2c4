/*
 * Gives the domain layer expedient lists, details, import and incident details, payment info and
 * notifications as Response values. Each method builds a request on the injected ExpedientApi from
 * its arguments. ApiHandler.executeCall then turns that request into either a DTO or an ApiError.
 * The class holds no state of its own, so the methods can be called in any order.
 */
package es.braratra.sdosproject.datalayer.datasource

import es.braratra.sdosproject.datalayer.api.ExpedientApi
import es.braratra.sdosproject.datalayer.dto.DetailExpedientDto
import es.braratra.sdosproject.datalayer.dto.ExpedientDetailImportDto
import es.braratra.sdosproject.datalayer.dto.ExpedientDetailIncidentDto
import es.braratra.sdosproject.datalayer.dto.ExpedientDto
import es.braratra.sdosproject.datalayer.dto.ExpedientInfoPaymentDto
import es.braratra.sdosproject.datalayer.dto.ExpedientNotifyDto
import es.braratra.sdosproject.datalayer.error.ApiError
import es.braratra.sdosproject.datalayer.handler.ApiHandler
import es.braratra.sdosproject.domainlayer.core.Response

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class ExpedientDataSource : KoinComponent {

    /**
     * Koin injects this lazily, so the lookup, and any failure from a missing definition, happens
     * at the first method call.
     */
    private val expedientApi: ExpedientApi by inject()

    fun getExpedientList(parameters: Map<String, String>): Response<ApiError, List<ExpedientDto>> {
        return ApiHandler.executeCall(expedientApi.getExpedientList(parameters))
    }

    /**
     * Among these methods, only this one passes an argument to the API apart from the query map:
     * the expedient.
     */
    fun getDetailExpedient(expedient: String, parameters: Map<String, String>): Response<ApiError, DetailExpedientDto> {
        return ApiHandler.executeCall(expedientApi.getExpedientDetails(expedient, parameters))
    }

    fun getExpedientDetailsImport(parameters: Map<String, String>): Response<ApiError, ExpedientDetailImportDto> {
        return ApiHandler.executeCall(expedientApi.getExpedientDetailsImport(parameters))
    }

    fun getExpedientDetailsIncident(parameters: Map<String, String>): Response<ApiError, ExpedientDetailIncidentDto> {
        return ApiHandler.executeCall(expedientApi.getExpedientIncidentList(parameters))
    }

    fun getExpedientInfoPayment(parameters: Map<String, String>): Response<ApiError, List<ExpedientInfoPaymentDto>> {
        return ApiHandler.executeCall(expedientApi.getExpedientInfoPayment(parameters))
    }

    fun getExpedientNotify(parameters: Map<String, String>): Response<ApiError, List<ExpedientNotifyDto>> {
        return ApiHandler.executeCall(expedientApi.getExpedientNotify(parameters))
    }
}
