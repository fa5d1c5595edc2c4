/*
 * Declares the Retrofit endpoints for basic payment data. Each method sends the entries of its map
 * as query parameters on a GET to the path built in ApiConstants. Each returns a Call that sends
 * nothing until it is executed or enqueued. Range, retired and cession calls decode a JSON list,
 * while the others decode a single object.
 */
package es.braratra.sdosproject.datalayer.api

import es.braratra.sdosproject.datalayer.dto.AssignmentDto
import es.braratra.sdosproject.datalayer.dto.BasicPaymentDto
import es.braratra.sdosproject.datalayer.dto.CessionDto
import es.braratra.sdosproject.datalayer.dto.DetailCessionDto
import es.braratra.sdosproject.datalayer.dto.RetiredDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface BasicPaymentApi {

    @GET(ApiConstants.PATH_ASSIGNMENT_DATE)
    fun getAssignment(@QueryMap parameters: Map<String, String>): Call<AssignmentDto>

    @GET(ApiConstants.PATH_ASSIGNMENT_RANGE)
    fun getRangeAssignment(@QueryMap parameters: Map<String, String>): Call<List<BasicPaymentDto>>

    /**
     * Shares AssignmentDto with getAssignment, so both endpoints must return the same shape.
     */
    @GET(ApiConstants.PATH_RETIRED_RESUME)
    fun getRetiredResume(@QueryMap parameters: Map<String, String>): Call<AssignmentDto>

    @GET(ApiConstants.PATH_RETIRED)
    fun getRetired(@QueryMap parameters: Map<String, String>): Call<List<RetiredDto>>

    @GET(ApiConstants.PATH_RETIRED_CESSION)
    fun getCession(@QueryMap parameters: Map<String, String>): Call<List<CessionDto>>

    @GET(ApiConstants.PATH_DETAIL_CESSION)
    fun getDetailCession(@QueryMap parameters: Map<String, String>): Call<DetailCessionDto>
}
