/*
 * Loads a campaign's payment records through TransferUseCase and publishes the outcome as
 * TransferState values on a LiveData. getDataExpedient stores the campaign and starts the request,
 * setting Loading first. The use case reports back through handleFailure or handleTransfers. On
 * success it first totals the authorized and transferred amounts into a shared Detail object, then
 * emits the row list and then that Detail. showPdf reads the stored records and the authorized
 * total, so it needs a successful load first, because reading an unset lateinit property throws.
 */
package es.braratra.sdosproject.features.transfer.viewmodel

import androidx.lifecycle.MutableLiveData
import es.braratra.framework.core.base.BaseViewModel
import es.braratra.framework.core.extensions.getString
import es.braratra.sdosproject.R
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.execute
import es.braratra.sdosproject.domainlayer.model.ExpedientInfoPaymentBo
import es.braratra.sdosproject.domainlayer.usecase.TransferUseCase
import es.braratra.sdosproject.features.transfer.state.TransferState
import es.braratra.sdosproject.model.TransferVo
import org.koin.standalone.inject

class TransferViewModel : BaseViewModel() {
    private val transferUseCase: TransferUseCase by inject()

    val state = MutableLiveData<TransferState>()

    /**
     * Set only by handleTransfers and read by showPdf.
     */
    private lateinit var infoPaymentBO: List<ExpedientInfoPaymentBo>

    private lateinit var campanya: String

    /**
     * One Detail instance is kept for the ViewModel's life, and each successful load overwrites
     * its auth and transfer fields.
     */
    private val transfer = TransferVo.Detail()

    fun getDataExpedient(campanya: String) {
        this.campanya = campanya
        getTransfers()
    }

    private fun getTransfers() {
        state.value = TransferState.Loading
        execute(transferUseCase, campanya) { useCase ->
            useCase.response(::handleFailure, ::handleTransfers)
        }
    }

    internal fun handleTransfers(infoPaymentBO: List<ExpedientInfoPaymentBo>) {
        this.infoPaymentBO = infoPaymentBO
        loadToTotalValueAuthTrans(infoPaymentBO)
        val transferList = initTransferList(infoPaymentBO)
        // ShowTransfer is set before Detail, so the value left in state afterwards is Detail.
        state.value = TransferState.ShowTransfer(transferList)
        state.value = TransferState.Detail(transfer)
    }

    private fun initTransferList(infoPaymentBO: List<ExpedientInfoPaymentBo>): List<TransferVo> {
        val transferList: List<TransferVo>
        // An empty result produces a single Empty placeholder row with two string resources, not
        // an empty list.
        if (infoPaymentBO.isEmpty()) {
            transferList = (listOf(TransferVo.Empty(

                    getString(R.string.transfer__empty),
                    getString(R.string.detail_coment_empty)

            )))
        } else {
            // Each record becomes one Transfer row in the same order, carrying its date,
            // description, amounts, returned flag and message.
            transferList = infoPaymentBO.map { transfer ->
                TransferVo.Transfer(
                        transfer.datePayment,
                        transfer.description,
                        transfer.importAuthorized,
                        transfer.importCompensated,
                        transfer.importTransferred,
                        transfer.transferReturned,
                        transfer.informationalPointMessage)
            }
        }
        return transferList
    }

    fun showPdf() {
        // Sends the raw records together with the authorized total worked out by the last
        // successful load.
        state.value = TransferState.ShowPdf(infoPaymentBO, transfer.auth)
    }

    private fun loadToTotalValueAuthTrans(infoPaymentBO: List<ExpedientInfoPaymentBo>) {
        var sumTransfer = 0.0
        var sumAuth = 0.0
        // For example, transferred amounts 10.5 and 4.5 sum to 15.0 and are stored as the text
        // "15.0"; an empty list leaves both totals at "0.0".
        infoPaymentBO.forEach {
            sumTransfer += it.importTransferred.toDouble()
            sumAuth += it.importAuthorized.toDouble()
        }
        transfer.auth = sumAuth.toString()
        transfer.transfer = sumTransfer.toString()
    }

    internal fun handleFailure(error: Error) {
        state.value = TransferState.ShowError(error)

    }
}
