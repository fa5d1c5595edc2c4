/*
 * Sealed set of states for the transfer screen: a transfer list, payment rows with a total for the
 * PDF, one transfer's detail, loading, or an error.
 */
package es.braratra.sdosproject.features.transfer.state

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.model.ExpedientInfoPaymentBo
import es.braratra.sdosproject.model.TransferVo

sealed class TransferState {
    class ShowTransfer(val transfer: List<TransferVo>) : TransferState()
    class ShowPdf(val transferBo: List<ExpedientInfoPaymentBo>, val total: String) : TransferState()
    class Detail(val transfer: TransferVo.Detail) : TransferState()
    object Loading : TransferState()
    class ShowError(val error: Error) : TransferState()
}
