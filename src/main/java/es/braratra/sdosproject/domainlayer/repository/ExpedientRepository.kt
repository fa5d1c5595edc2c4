/*
 * Declares the expedient data operations. It offers a list fetched by version, per-campaign import
 * and payment info, and detail, incident and notification lookups that need both a campaign and an
 * expedient key. All of these fail with an API error. A separate session read fails with a
 * session-data error.
 */
package es.braratra.sdosproject.domainlayer.repository

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.model.DetailExpedienteBo
import es.braratra.sdosproject.domainlayer.model.ExpedientBo
import es.braratra.sdosproject.domainlayer.model.ExpedientDetailImportBo
import es.braratra.sdosproject.domainlayer.model.ExpedientDetailIncidentBo
import es.braratra.sdosproject.domainlayer.model.ExpedientInfoPaymentBo
import es.braratra.sdosproject.domainlayer.model.ExpedientNotifyBo
import es.braratra.sdosproject.domainlayer.model.UserBo

interface ExpedientRepository {

    /**
     * Keyed by a version string, unlike every other call here, which takes a campaign.
     */
    fun getListExpedient(version: String): Response<Error.Api, List<ExpedientBo>>
    fun getExpedientDetails(campaign: String,expedient: String):Response<Error.Api,DetailExpedienteBo>
    fun getExpedientDetailsImport(campaign: String):Response<Error.Api,ExpedientDetailImportBo>
    fun getExpedientDetailsIncident(campaign: String,expedient: String):Response<Error.Api,ExpedientDetailIncidentBo>
    fun getExpedientNotify(campaign: String,expedient: String):Response<Error.Api, List<ExpedientNotifyBo>>
    fun getExpedientInfoPayment(campaign: String):Response<Error.Api, List<ExpedientInfoPaymentBo>>

    // SessionData
    fun getSession(): Response<Error.SessionData, UserBo>
}
