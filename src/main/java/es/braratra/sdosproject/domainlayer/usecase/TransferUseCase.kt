/*
 * Fetches the ExpedientInfoPaymentBo list for a string argument by forwarding it to
 * TransferRepository.getTransfer and returning its Response.
 */
package es.braratra.sdosproject.domainlayer.usecase

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.core.UseCase
import es.braratra.sdosproject.domainlayer.model.ExpedientInfoPaymentBo
import es.braratra.sdosproject.domainlayer.repository.TransferRepository
import org.koin.standalone.inject

class TransferUseCase : UseCase<List<ExpedientInfoPaymentBo>, String>() {

    /**
     * The lazy inject() delegate looks the repository up on the first invoke, not when the use
     * case is built.
     */
    private val transferRepository : TransferRepository by inject()

    suspend override fun invoke(requestValues: String) : Response<Error.Api,List<ExpedientInfoPaymentBo>> = transferRepository.getTransfer(requestValues)
}
