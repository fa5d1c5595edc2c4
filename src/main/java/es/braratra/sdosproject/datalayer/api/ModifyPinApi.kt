/*
 * Sends a PIN change as a PUT whose parameters travel entirely in the query string, returning
 * credentials.
 */
package es.braratra.sdosproject.datalayer.api

import retrofit2.Call
import retrofit2.http.PUT
import retrofit2.http.QueryMap

interface ModifyPinApi {

    @PUT("rest/1/cambiarPin")
    fun modifyPin(@QueryMap parameters: Map<String, String>): Call<CredentialsDto>

}
