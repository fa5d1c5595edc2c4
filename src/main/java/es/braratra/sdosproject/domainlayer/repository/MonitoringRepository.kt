/*
 * Declares per-campaign incident and diagnostics lists and a session read. The lists fail with the
 * general Error type, while the session read narrows it to a session-data error.
 */
package es.braratra.sdosproject.domainlayer.repository

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.model.DiagnosticsBo
import es.braratra.sdosproject.domainlayer.model.IncidentBo
import es.braratra.sdosproject.domainlayer.model.UserBo

interface MonitoringRepository {
    fun getIncidents(campaign: String):Response<Error, List<IncidentBo>>
    fun getDiagnostics(campaign: String):Response<Error, List<DiagnosticsBo>>
    fun getSession(): Response<Error.SessionData, UserBo>

}
