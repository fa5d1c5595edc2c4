/*
 * Obtains a token and looks up PIN credentials in two ways; all three calls use GET with query-map
 * parameters.
 */
package es.braratra.sdosproject.datalayer.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface SessionApi {

    /**
     * The token request sends its parameters in the query string, not in a request body.
     */
    @GET("oauth/token")
    fun getToken(@QueryMap parameters: Map<String, String>): Call<TokenDto>

    @GET("rest/1/pin")
    fun getPinByCif(@QueryMap parameters: Map<String, String>): Call<CredentialsDto>

    /**
     * This lookup returns the same CredentialsDto as the one above, only at a different path.
     */
    @GET("rest/1/pin2")
    fun getPinByAccount(@QueryMap parameters: Map<String, String>): Call<CredentialsDto>


}
