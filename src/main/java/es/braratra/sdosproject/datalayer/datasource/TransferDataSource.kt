/*
 * Fetches a list of expedient payment DTOs through a Koin-injected TransferApi, running the call
 * via ApiHandler.executeCall into a Response typed with ApiError.
 */
package es.braratra.sdosproject.datalayer.datasource

import es.braratra.sdosproject.datalayer.api.TransferApi
import es.braratra.sdosproject.datalayer.dto.ExpedientInfoPaymentDto
import es.braratra.sdosproject.datalayer.error.ApiError
import es.braratra.sdosproject.datalayer.handler.ApiHandler
import es.braratra.sdosproject.domainlayer.core.Response
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

class TransferDataSource : KoinComponent {

  private val transferApi: TransferApi by inject()

  /**
   * The parameter map is forwarded to the API untouched; no keys are checked here.
   */
  fun getTransfer(parameters: Map<String, String>): Response<ApiError, List<ExpedientInfoPaymentDto>> =
    ApiHandler.executeCall(transferApi.getTransfer(parameters))

}
