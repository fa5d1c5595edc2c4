/*
 * Serves expedient queries for the domain layer, but only once a stored user session is found.
 * Each query calls getSession, starts from a fixed failure, and replaces it with the
 * ExpedientDataSource response only when the session check passes. Some queries add the user's cif
 * from the session to the request map, while others only need the session to exist. Every
 * data-source response is converted with ErrorApiMapper on the error side and a freshly created
 * mapper on the success side.
 */
package es.braratra.sdosproject.datalayer.repository

import es.braratra.framework.core.data.SessionData
import es.braratra.sdosproject.datalayer.datasource.ExpedientDataSource
import es.braratra.sdosproject.datalayer.mapper.ErrorApiMapper
import es.braratra.sdosproject.datalayer.mapper.ExpedientDetailImportMapper
import es.braratra.sdosproject.datalayer.mapper.ExpedientDetailIncidentMapper
import es.braratra.sdosproject.datalayer.mapper.ExpedientDetailMapper
import es.braratra.sdosproject.datalayer.mapper.ExpedientInfoPaymentMapper
import es.braratra.sdosproject.datalayer.mapper.ExpedientListMapper
import es.braratra.sdosproject.datalayer.mapper.ExpedientNotifyMapper
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.map
import es.braratra.sdosproject.domainlayer.model.DetailExpedienteBo
import es.braratra.sdosproject.domainlayer.model.ExpedientBo
import es.braratra.sdosproject.domainlayer.model.ExpedientDetailImportBo
import es.braratra.sdosproject.domainlayer.model.ExpedientDetailIncidentBo
import es.braratra.sdosproject.domainlayer.model.ExpedientInfoPaymentBo
import es.braratra.sdosproject.domainlayer.model.ExpedientNotifyBo
import es.braratra.sdosproject.domainlayer.model.UserBo
import es.braratra.sdosproject.domainlayer.repository.ExpedientRepository
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

/**
 * Both dependencies are resolved lazily through Koin on first access, so a Koin context that
 * provides SessionData and ExpedientDataSource must be running before any method is called.
 */
class ExpedientRepositoryImpl: ExpedientRepository, KoinComponent {

    private val sessionData: SessionData by inject()
    private val expedientDataSource: ExpedientDataSource by inject()

    /**
     * A session counts as present when SessionData has an entry under "token_key". That entry is
     * read back as a UserBo, and the non-null assertion throws if getData returns null even though
     * the key exists.
     */
    override fun getSession(): Response<Error.SessionData, UserBo>{
        return if (sessionData.containsData("token_key")){
            Response.Success(sessionData.getData("token_key", UserBo::class.java)!!)
        }else{
            Response.Failure(Error.SessionData)
        }
    }

    // Every request below answers with a "no active session" error unless a user session is stored
    override fun getListExpedient(version: String): Response<Error.Api, List<ExpedientBo>>{
        // The data source is never called while this default stands. It is overwritten only inside
        // the session branch below.
        var response: Response<Error.Api, List<ExpedientBo>> = Response.Failure(Error.Api("-2", "No tiene sesi\u00f3n activa"))
        val session = getSession()
        if (session.isSuccess) {
            // The cast depends on isSuccess having just been checked. The user's cif and the given
            // version become the request map.
            val user = (session as Response.Success<UserBo>).value
            // map converts a failure with ErrorApiMapper and a successful list with a new
            // ExpedientListMapper.
            response = expedientDataSource.getExpedientList(mapOf("cif" to user.cif,"version" to version)).map(ErrorApiMapper,ExpedientListMapper())
        }
        return response
    }

    override fun getExpedientDetails(campaign:String, expedient: String): Response<Error.Api,DetailExpedienteBo>{
        var response: Response<Error.Api, DetailExpedienteBo> = Response.Failure(Error.Api("-2", "No tiene sesi\u00f3n activa"))
        val session = getSession()
        if (session.isSuccess) {
            // Here the session only gates the call and its user is never read. The expedient is
            // passed as its own argument, and only the campaign goes into the map under
            // "campanya".
            response = expedientDataSource.getDetailExpedient(expedient,mapOf("campanya" to campaign)).map(ErrorApiMapper,ExpedientDetailMapper())
        }
        return response
    }

    override fun getExpedientDetailsImport(campaign:String): Response<Error.Api,ExpedientDetailImportBo>{
        var response: Response<Error.Api, ExpedientDetailImportBo> = Response.Failure(Error.Api("-2", "No tiene sesi\u00f3n activa"))
        val session = getSession()
        if (session.isSuccess) {
            val user = (session as Response.Success<UserBo>).value
            // The request map combines the session user's cif with the campaign under "campanya".
            response = expedientDataSource.getExpedientDetailsImport(mapOf("cif" to user.cif,"campanya" to campaign)).map(ErrorApiMapper,ExpedientDetailImportMapper())
        }
        return response
    }

    override fun getExpedientDetailsIncident(campaign: String, expedient: String): Response<Error.Api,ExpedientDetailIncidentBo>{
        var response: Response<Error.Api, ExpedientDetailIncidentBo> = Response.Failure(Error.Api("-2", "No tiene sesi\u00f3n activa"))
        val session = getSession()
        if (session.isSuccess) {
            // Both map entries come from the arguments, "expediente" and "campanya", so the
            // session only gates the call.
            response = expedientDataSource.getExpedientDetailsIncident(mapOf("expediente" to expedient,"campanya" to campaign)).map(ErrorApiMapper,ExpedientDetailIncidentMapper())
        }
        return response
    }

    override fun getExpedientInfoPayment(campaign:String): Response<Error.Api,List<ExpedientInfoPaymentBo>>{
        var response: Response<Error.Api, List<ExpedientInfoPaymentBo>> = Response.Failure(Error.Api("-2", "No tiene sesi\u00f3n activa"))
        val session = getSession()
        if (session.isSuccess) {
            val user = (session as Response.Success<UserBo>).value
            // Same cif-plus-campaign map as the import query, and the success side maps to a list.
            response = expedientDataSource.getExpedientInfoPayment(mapOf("cif" to user.cif,"campanya" to campaign)).map(ErrorApiMapper,ExpedientInfoPaymentMapper())
        }
        return response
    }

    override fun getExpedientNotify(campaign:String, expedient: String): Response<Error.Api, List<ExpedientNotifyBo>>{
        var response: Response<Error.Api, List<ExpedientNotifyBo>> = Response.Failure(Error.Api("-2", "No tiene sesi\u00f3n activa"))
        val session = getSession()
        if (session.isSuccess) {
            // Like the incident query, this sends only the arguments and needs no user data.
            response = expedientDataSource.getExpedientNotify(mapOf("expediente" to expedient,"campanya" to campaign)).map(ErrorApiMapper,ExpedientNotifyMapper())
        }
        return response
    }



}
