/*
 * Declares one per-campaign fetch of transfers, returned as payment-info items and failing with an
 * API error.
 */
package es.braratra.sdosproject.domainlayer.repository

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.model.ExpedientInfoPaymentBo

interface TransferRepository {

    fun getTransfer(campaign: String):Response<Error.Api, List<ExpedientInfoPaymentBo>>
}
