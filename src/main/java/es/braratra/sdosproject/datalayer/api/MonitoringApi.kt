/*
 * Reads monitoring data through two GET calls that each take an arbitrary query map and return a
 * list.
 */
package es.braratra.sdosproject.datalayer.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface MonitoringApi {

    @GET("rest/1/regimenesDiagnostico")
    fun getDiagnostics(@QueryMap parameters: Map<String, String>): Call<List<DiagnosticDto>>

    /**
     * Each incident in the list maps to IncidentDto, whose fields are all strings.
     */
    @GET("rest/1/incidenciasMonitoring")
    fun getIncidents(@QueryMap parameters: Map<String, String>): Call<List<IncidentDto>>

}
