/*
 * Declares the Retrofit GET endpoints for expedient lists, details, payments, totals,
 * notifications and incidents. Every method takes its query parameters as a map and returns an
 * unexecuted Call, which decodes into a list or a single DTO. Only getExpedientDetails also places
 * a value in the URL path.
 */
package es.braratra.sdosproject.datalayer.api

import es.braratra.sdosproject.datalayer.dto.DetailExpedientDto
import es.braratra.sdosproject.datalayer.dto.ExpedientDetailImportDto
import es.braratra.sdosproject.datalayer.dto.ExpedientDetailIncidentDto
import es.braratra.sdosproject.datalayer.dto.ExpedientDto
import es.braratra.sdosproject.datalayer.dto.ExpedientInfoPaymentDto
import es.braratra.sdosproject.datalayer.dto.ExpedientNotifyDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ExpedientApi {

    @GET(ApiConstants.PATH_EXPEDIENT_LIST)
    fun getExpedientList(@QueryMap parameters: Map<String, String>): Call<List<ExpedientDto>>

    @GET(ApiConstants.PATH_EXPEDIENT_DETAIL)
    fun getExpedientDetails(@Path(ApiConstants.PATH_EXPEDIENT) expedient: String, @QueryMap parameters: Map<String, String>): Call<DetailExpedientDto>

    @GET(ApiConstants.PATH_EXPEDIENT_DETAIL_INFO_PAYMENT)
    fun getExpedientInfoPayment(@QueryMap parameters: Map<String, String>): Call<List<ExpedientInfoPaymentDto>>

    @GET(ApiConstants.PATH_EXPEDIENT_DETAIL_IMPORT)
    fun getExpedientDetailsImport(@QueryMap parameters: Map<String, String>): Call<ExpedientDetailImportDto>

    @GET(ApiConstants.PATH_EXPEDIENT_DETAIL_NOTIFY)
    fun getExpedientNotify(@QueryMap parameters: Map<String, String>): Call<List<ExpedientNotifyDto>>

    /**
     * Unlike getExpedientNotify, this endpoint decodes into one wrapper object, not a list.
     */
    @GET(ApiConstants.PATH_EXPEDIENT_DETAIL_INCIDENT)
    fun getExpedientIncidentList(@QueryMap parameters: Map<String, String>): Call<ExpedientDetailIncidentDto>
}
