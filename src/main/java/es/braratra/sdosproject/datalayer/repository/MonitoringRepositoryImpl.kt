/*
 * Serves a campaign's diagnostics and incidents for the logged-in user. Both queries first call
 * getSession, and only when a UserBo is stored under TOKEN_KEY do they call MonitoringDataSource
 * with the user's cif and the campaign. The data source result is then converted through
 * ErrorApiMapper and a list mapper into domain types. SessionData and the data source are injected
 * lazily by Koin, so a Koin module must provide both before the first call.
 */
package es.braratra.sdosproject.datalayer.repository

import es.braratra.framework.core.data.SessionData
import es.braratra.sdosproject.datalayer.datasource.MonitoringDataSource
import es.braratra.sdosproject.datalayer.mapper.DiagnosticListMapper
import es.braratra.sdosproject.datalayer.mapper.ErrorApiMapper
import es.braratra.sdosproject.datalayer.mapper.IncidentListMapper
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.map
import es.braratra.sdosproject.domainlayer.model.DiagnosticsBo
import es.braratra.sdosproject.domainlayer.model.IncidentBo
import es.braratra.sdosproject.domainlayer.model.UserBo
import es.braratra.sdosproject.domainlayer.repository.MonitoringRepository
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class MonitoringRepositoryImpl : MonitoringRepository, KoinComponent {

    private val sessionData: SessionData by inject()
    private val monitoringDataSource: MonitoringDataSource by inject()

    /**
     * Success holds the UserBo read from the TOKEN_KEY entry. If no such key is stored, the result
     * is Failure(Error.SessionData).
     */
    override fun getSession(): Response<Error.SessionData, UserBo> {
        if (sessionData.containsData(TOKEN_KEY)) {
            return Response.Success(sessionData.getData(TOKEN_KEY, UserBo::class.java)!!)
        } else {
            return Response.Failure(Error.SessionData)
        }
    }

    override fun getDiagnostics(campaign: String): Response<Error, List<DiagnosticsBo>> {
        // This fallback is returned when there is no session. Callers get an Error.Api with code
        // "-2", not the Error.SessionData that getSession produced.
        var response: Response<Error, List<DiagnosticsBo>> = Response.Failure(Error.Api("-2", "No tiene sesión activa"))
        val session = getSession()
        if (session.isSuccess) {
            // The cast holds only because isSuccess was checked just above.
            val user = (session as Response.Success<UserBo>).value
            val params = mapOf(
                "cif" to user.cif,
                "campanya" to campaign
            )
            // The data source receives the parameter map under the keys "cif" and "campanya".
            response = monitoringDataSource.getDiagnostics(params)
                .map(ErrorApiMapper, DiagnosticListMapper())
        }
        return response
    }

    override fun getIncidents(campaign: String): Response<Error, List<IncidentBo>> {
        // This uses the same session check and fallback as getDiagnostics. Only the data source
        // call and the list mapper differ.
        var response: Response<Error, List<IncidentBo>> = Response.Failure(Error.Api("-2", "No tiene sesión activa"))
        val session = getSession()
        if (session.isSuccess) {
            val user = (session as Response.Success<UserBo>).value
            val params = mapOf(
                "cif" to user.cif,
                "campanya" to campaign
            )
            response = monitoringDataSource.getIncidents(params)
                .map(ErrorApiMapper, IncidentListMapper())
        }
        return response
    }
}
