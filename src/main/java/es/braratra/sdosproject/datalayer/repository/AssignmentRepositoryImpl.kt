/*
 * Fetches assignment, payment-range, retired and cession data for the logged-in user. Every query
 * method follows the same path: it reads the stored user through getSession and builds a parameter
 * map from the user's cif plus either a campaign or a request id. It then calls the matching
 * AssignmentDataSource method and converts the result with ErrorApiMapper for errors and a
 * call-specific mapper for the success value. Both dependencies are injected lazily by Koin on
 * first use. Without a session, no data source call is made and a failure with code "-2" is
 * returned.
 */
package es.braratra.sdosproject.datalayer.repository

import es.braratra.framework.core.data.SessionData
import es.braratra.sdosproject.datalayer.datasource.AssignmentDataSource
import es.braratra.sdosproject.datalayer.mapper.AssignmentMapper
import es.braratra.sdosproject.datalayer.mapper.BasicPaymentListMapper
import es.braratra.sdosproject.datalayer.mapper.CessionMapper
import es.braratra.sdosproject.datalayer.mapper.DetailCessionMapper
import es.braratra.sdosproject.datalayer.mapper.ErrorApiMapper
import es.braratra.sdosproject.datalayer.mapper.RetiredMapper
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.map
import es.braratra.sdosproject.domainlayer.model.AssignmentBo
import es.braratra.sdosproject.domainlayer.model.BasicPaymentBo
import es.braratra.sdosproject.domainlayer.model.CessionBo
import es.braratra.sdosproject.domainlayer.model.DetailCessionBo
import es.braratra.sdosproject.domainlayer.model.RetiredBo
import es.braratra.sdosproject.domainlayer.model.UserBo
import es.braratra.sdosproject.domainlayer.repository.AssigmentRepository

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class AssignmentRepositoryImpl : AssigmentRepository, KoinComponent {

    /**
     * Holds the logged-in user under the key "token_key"; getSession is the only reader here, and
     * every query depends on it.
     */
    private val sessionData : SessionData by inject()

    private val assignmentDataSource : AssignmentDataSource by inject()

    override fun getSession(): Response<Error.SessionData, UserBo> {
        // containsData is checked first, so the !! only throws if the key exists but getData still
        // returns null. That case throws instead of producing a Failure.
        return if (sessionData.containsData("token_key")) {
            Response.Success(sessionData.getData("token_key", UserBo::class.java)!!)
        } else {
            Response.Failure(Error.SessionData)
        }
    }

    override fun getAssigment(campaign: String): Response<Error.Api, AssignmentBo> {
        // This failure is the default result and is replaced only when a session exists. Callers
        // can therefore tell the missing-session case apart by its code "-2".
        var response : Response<Error.Api, AssignmentBo> = Response.Failure(Error.Api("-2", "No tiene sesi\u00f3n activa"))
        val session = getSession()
        if (session.isSuccess){
            // The cast cannot fail because isSuccess was just checked; the server expects the
            // Spanish key "campanya" for the campaign.
            val params = mapOf(
                Pair("cif",
                    (session as Response.Success<UserBo>).value.cif),
                Pair("campanya",
                    campaign)
            )
            // map converts the data source's error side with ErrorApiMapper and its success side
            // with a new AssignmentMapper created on each call.
            response = assignmentDataSource.getAssignment(params).map(ErrorApiMapper, AssignmentMapper())
        }

        return response
    }

    /**
     * Same flow as getAssigment, but it queries the range endpoint and maps the result into a list
     * of BasicPaymentBo.
     */
    override fun getRangeAssigment(campaign: String): Response<Error.Api, List<BasicPaymentBo>> {
        var response : Response<Error.Api, List<BasicPaymentBo>> = Response.Failure(Error.Api("-2", "No tiene sesi\u00f3n activa"))
        val session = getSession()
        if (session.isSuccess){
            val params = mapOf(
                Pair("cif",
                    (session as Response.Success<UserBo>).value.cif),
                Pair("campanya",
                    campaign)
            )
            response = assignmentDataSource.getAssignmentRange(params).map(ErrorApiMapper, BasicPaymentListMapper())
        }

        return response
    }

    /**
     * The retired summary reuses AssignmentMapper, so its result has the same AssignmentBo shape
     * as getAssigment.
     */
    override fun getRetiredResume(campaign: String): Response<Error.Api, AssignmentBo> {
        var response : Response<Error.Api, AssignmentBo> = Response.Failure(Error.Api("-2", "No tiene sesi\u00f3n activa"))
        val session = getSession()
        if (session.isSuccess){
            val params = mapOf(
                Pair("cif",
                    (session as Response.Success<UserBo>).value.cif),
                Pair("campanya",
                    campaign)
            )
            response = assignmentDataSource.getRetiredResume(params).map(ErrorApiMapper, AssignmentMapper())
        }

        return response
    }

    /**
     * Sends the same cif and campanya parameters as the other campaign queries and maps the
     * response into a list of RetiredBo through RetiredMapper.
     */
    override fun getRetired(campaign: String): Response<Error.Api, List<RetiredBo>> {
        var response : Response<Error.Api, List<RetiredBo>> = Response.Failure(Error.Api("-2", "No tiene sesi\u00f3n activa"))
        val session = getSession()
        if (session.isSuccess){
            val params = mapOf(
                Pair("cif",
                    (session as Response.Success<UserBo>).value.cif),
                Pair("campanya",
                    campaign)
            )
            response = assignmentDataSource.getRetired(params).map(
                ErrorApiMapper, RetiredMapper())
        }

        return response
    }

    /**
     * Sends the same cif and campanya parameters and maps the response into a list of CessionBo
     * through CessionMapper.
     */
    override fun getCession(campaign: String): Response<Error.Api, List<CessionBo>> {
        var response : Response<Error.Api, List<CessionBo>> = Response.Failure(Error.Api("-2", "No tiene sesi\u00f3n activa"))
        val session = getSession()
        if (session.isSuccess){
            val params = mapOf(
                Pair("cif",
                    (session as Response.Success<UserBo>).value.cif),
                Pair("campanya",
                    campaign)
            )
            response = assignmentDataSource.getCession(params).map(
                ErrorApiMapper, CessionMapper())
        }

        return response
    }

    /**
     * This is the only query keyed by a request id rather than a campaign. The cif is still sent
     * alongside it as "idSolicitud".
     */
    override fun getDetailCession(idSolicitud: String): Response<Error.Api, DetailCessionBo> {
        var response : Response<Error.Api, DetailCessionBo> = Response.Failure(Error.Api("-2", "No tiene sesi\u00f3n activa"))
        val session = getSession()
        if (session.isSuccess){
            val params = mapOf(
                Pair("cif",
                    (session as Response.Success<UserBo>).value.cif),
                Pair("idSolicitud",
                    idSolicitud)
            )
            // DetailCessionMapper builds a single DetailCessionBo, while getCession returns a
            // list.
            response = assignmentDataSource.getDetailCession(params).map(
                ErrorApiMapper, DetailCessionMapper())
        }

        return response
    }
}
