/*
 * Declares the data operations behind assignments. It offers campaign-keyed lookups of an
 * assignment, a payment range, retired items with a summary, and cessions, plus a cession detail
 * keyed by request id. Each of these can fail with an API error. A session read can instead fail
 * with a session-data error.
 */
package es.braratra.sdosproject.domainlayer.repository

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.model.AssignmentBo
import es.braratra.sdosproject.domainlayer.model.BasicPaymentBo
import es.braratra.sdosproject.domainlayer.model.CessionBo
import es.braratra.sdosproject.domainlayer.model.DetailCessionBo
import es.braratra.sdosproject.domainlayer.model.RetiredBo
import es.braratra.sdosproject.domainlayer.model.UserBo

interface AssigmentRepository {
    // Service
    fun getAssigment(campaign: String): Response<Error.Api, AssignmentBo>
    fun getRangeAssigment(campaign: String): Response<Error.Api, List<BasicPaymentBo>>
    fun getRetired(campaign: String): Response<Error.Api, List<RetiredBo>>
    /**
     * Takes the same campaign key as getRetired but yields a single AssignmentBo rather than a
     * list.
     */
    fun getRetiredResume(campaign: String): Response<Error.Api, AssignmentBo>
    fun getCession(campaign: String): Response<Error.Api, List<CessionBo>>
    fun getDetailCession(idSolicitud: String): Response<Error.Api, DetailCessionBo>

    // SessionData
    fun getSession(): Response<Error.SessionData, UserBo>
}
