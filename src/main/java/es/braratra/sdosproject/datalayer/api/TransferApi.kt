/*
 * Requests the payment list, with every filter given by the query map, as ExpedientInfoPaymentDto
 * items.
 */
package es.braratra.sdosproject.datalayer.api

import es.braratra.sdosproject.datalayer.dto.ExpedientInfoPaymentDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface TransferApi {

    @GET("rest/1/pagos")
    fun getTransfer(@QueryMap parameters: Map<String, String>): Call<List<ExpedientInfoPaymentDto>>

}
