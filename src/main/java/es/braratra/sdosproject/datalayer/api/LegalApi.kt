/*
 * Fetches the legal text as a raw response body, leaving parsing to the caller.
 */
package es.braratra.sdosproject.datalayer.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET

interface LegalApi {

    @GET("rest/1/textoLegal")
    fun getTextLegal(): Call<ResponseBody>

}
