/*
 * Fetches the transfer records of a campaign for the user who is signed in. The cif comes from the
 * stored session via SessionRepository, so the session must exist before any remote call is made.
 * The data-source result is then converted into ExpedientInfoPaymentBo values, with API errors
 * mapped to Error.Api.
 */
package es.braratra.sdosproject.datalayer.repository

import es.braratra.sdosproject.datalayer.datasource.TransferDataSource
import es.braratra.sdosproject.datalayer.mapper.ErrorApiMapper
import es.braratra.sdosproject.datalayer.mapper.ExpedientInfoPaymentMapper
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.map
import es.braratra.sdosproject.domainlayer.model.ExpedientInfoPaymentBo
import es.braratra.sdosproject.domainlayer.model.UserBo
import es.braratra.sdosproject.domainlayer.repository.SessionRepository
import es.braratra.sdosproject.domainlayer.repository.TransferRepository
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class TransferRepositoryImpl : TransferRepository, KoinComponent {

    private val transferDataSource: TransferDataSource by inject()
    private val sessionRepository: SessionRepository by inject()

    override fun getTransfer(campaign: String): Response<Error.Api, List<ExpedientInfoPaymentBo>> {

        // With no stored session, this failure with code "-2" is returned and the data source is
        // never called.
        var response: Response<Error.Api, List<ExpedientInfoPaymentBo>> = Response.Failure(Error.Api("-2", "No tiene sesión activa"))

        val session = sessionRepository.getSession()
        if (session.isSuccess) {

            // The request keys are "cif", taken from the session user, and "campanya", taken from
            // the campaign argument.
            val params = mapOf(
                "cif" to (session as Response.Success<UserBo>).value.cif,
                "campanya" to campaign
            )

            response = transferDataSource.getTransfer(params).map(ErrorApiMapper, ExpedientInfoPaymentMapper())
        }

        return response
    }
}
