/*
 * Asks the backend two yes-or-no questions: whether this app version is supported and whether
 * maintenance is on.
 */
package es.braratra.sdosproject.datalayer.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface UsageApi {

    /**
     * The version goes out as the single versionMovil query parameter.
     */
    @GET("rest/1/versionCompatible")
    fun getIsCompatibleVersion(@Query(value = "versionMovil") version: String): Call<Boolean>

    @GET("rest/1/mantenimientoBackend")
    fun getMaintenanceStatus(): Call<Boolean>

}
