/*
 * Loads one expedient's details through a chain of five use cases and exposes the results as a
 * LiveData state plus four grouped row lists. getDataExpedient stores the expedient and campaign
 * keys. Each success handler then fills its part and starts the next request, in this order:
 * detail, imported amounts, incidents, payment info, notifications. Any failure posts ShowError
 * and ends the chain there, because each next request is started only from the previous success
 * handler. The rows collected in elementsMap reach the view only when getElements is called for a
 * group.
 */
package es.braratra.sdosproject.features.expedient.viewmodel

import androidx.lifecycle.MutableLiveData
import es.braratra.framework.core.base.BaseViewModel
import es.braratra.framework.core.extensions.getString
import es.braratra.sdosproject.R
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.execute
import es.braratra.sdosproject.domainlayer.model.DetailExpedienteBo
import es.braratra.sdosproject.domainlayer.model.ExpedientDetailImportBo
import es.braratra.sdosproject.domainlayer.model.ExpedientDetailIncidentBo
import es.braratra.sdosproject.domainlayer.model.ExpedientInfoPaymentBo
import es.braratra.sdosproject.domainlayer.model.ExpedientNotifyBo
import es.braratra.sdosproject.domainlayer.usecase.DetailExpedientUseCase
import es.braratra.sdosproject.domainlayer.usecase.ExpedientDetailImportUseCase
import es.braratra.sdosproject.domainlayer.usecase.ExpedientDetailIncidentUseCase
import es.braratra.sdosproject.domainlayer.usecase.ExpedientInfoPaymentUseCase
import es.braratra.sdosproject.domainlayer.usecase.ExpedientNotifyUseCase
import es.braratra.sdosproject.features.expedient.state.DetailExpedientState
import es.braratra.sdosproject.model.ExpedientVo
import org.koin.standalone.inject

class DetailExpedientViewModel : BaseViewModel() {

    /**
     * These two keys are set only by getDataExpedient. Every fetch step reads them, so no request
     * in the chain may start before that call.
     */
    private lateinit var expedient: String
    private lateinit var campanya: String

    /**
     * Koin's inject resolves each use case lazily, on its first access.
     */
    private val detailExpedientUseCase: DetailExpedientUseCase by inject()
    private val detailExpedientImportUseCase: ExpedientDetailImportUseCase by inject()
    private val detailExpedientIncidentUseCase: ExpedientDetailIncidentUseCase by inject()
    private val detailExpedientInfoPaymentUseCase: ExpedientInfoPaymentUseCase by inject()
    private val expedientNotifyUseCase: ExpedientNotifyUseCase by inject()

    /**
     * One header object is reused across loads. The detail and amount handlers overwrite it field
     * by field, and it is posted with ShowExpedientDetail.
     */
    private val detailExpedient = ExpedientVo.DetailExpedientVo()
    private val list = mutableListOf<ExpedientVo>()
    /**
     * Each group's second argument is the same index that ChangeColor sends when that group ends
     * up empty, for example 1 for incidents. The help group, at 0, never triggers ChangeColor.
     */
    val groupLineHelp = ExpedientVo.Group(getString(R.string.detail__line_help), 0)
    val groupIncident = ExpedientVo.Group(getString(R.string.detail__incident), 1)
    val groupDetailPayment = ExpedientVo.Group(getString(R.string.detail__payment), 2)
    val groupAct = ExpedientVo.Group(getString(R.string.detail__act), 3)
    /**
     * The keys are exactly the four group instances above, so getValue with any of them cannot
     * throw. Each list keeps its group's rows in insertion order.
     */
    val elementsMap: MutableMap<ExpedientVo.Group, MutableList<ExpedientVo>> by lazy {
        mutableMapOf(
            groupLineHelp to mutableListOf(),
            groupIncident to mutableListOf(),
            groupDetailPayment to mutableListOf(),
            groupAct to mutableListOf()
        )
    }
    /**
     * A full load posts Loading, then ShowExpedientDetail, then any ChangeColor. ShowError
     * replaces the rest on failure. The group lists are posted later, through getElements.
     */
    val state = MutableLiveData<DetailExpedientState>()

    fun getDataExpedient(expedients: String, campanya: String){
        this.expedient = expedients
        this.campanya = campanya
        getDetailExpedient()
    }

    private fun getDetailExpedient(){
        state.value = DetailExpedientState.Loading
        // The detail request is keyed by the pair (expedient, campanya). The incident and notify
        // requests pass the same two values in the reverse order.
        execute(detailExpedientUseCase, Pair(expedient, campanya)) { useCase ->
            useCase.response(::handleFailure, ::handleDetailExpedientSuccess)
        }
    }

    private fun handleDetailExpedientSuccess(detailExpedienteBo: DetailExpedienteBo){
        detailExpedient.campaign = detailExpedienteBo.campaign
        detailExpedient.cifNif= detailExpedienteBo.cifNif
        detailExpedient.expedient = detailExpedienteBo.expedient
        detailExpedient.dateRegistry = detailExpedienteBo.dateRegistry
        detailExpedient.nifLegalRepresentative = detailExpedienteBo.nifLegalRepresentative
        detailExpedient.solicitude = detailExpedienteBo.solicitude
        detailExpedient.name = detailExpedienteBo.name
        detailExpedient.nameLegalRepresentative = detailExpedienteBo.nameLegalRepresentative

        // The lists of an earlier load are cleared here, at the head of the chain, so calling
        // getDataExpedient again on the same instance replaces every row.
        elementsMap.values.forEach { it.clear() }
        elementsMap.getValue(groupLineHelp).addAll(
            detailExpedienteBo.lineHelp.map {
                ExpedientVo.ExpedienLineHelpVo(
                    it.codeLineHelp,
                    it.descriptionLineHelp
                )
            }
        )

        // An empty help list still gets one EmptyVo row, so the group always has something to
        // show.
        if (elementsMap.getValue(groupLineHelp).isEmpty()){
            elementsMap.getValue(groupLineHelp).add(ExpedientVo.EmptyVo())
        }
        getPayments()
    }

    private fun getPayments(){
        // Only campanya is sent for the imported amounts; the expedient is not.
        execute(detailExpedientImportUseCase, campanya) { useCase ->
            useCase.response(::handleFailure, ::handlePaymentExpedient)
        }
    }

    private fun handlePaymentExpedient(paymentBo: ExpedientDetailImportBo){
        detailExpedient.paymentAut= paymentBo.importAuthorized
        detailExpedient.paymentTran = paymentBo.importTransferred
        // The header is posted only here, once both the detail fields and the two amounts are set.
        state.value = DetailExpedientState.ShowExpedientDetail(detailExpedient)
        getIncident()
    }

    private fun getIncident(){
        execute(detailExpedientIncidentUseCase, Pair(campanya, expedient)) { useCase ->
            useCase.response(::handleFailure, ::handleExpedientDetailIncident)
        }
    }

    private fun handleExpedientDetailIncident(incidentBO: ExpedientDetailIncidentBo){
        elementsMap.getValue(groupIncident).addAll(
            incidentBO.listIncident.map {
                ExpedientVo.ExpedientListIncidentVo(
                    codeIncident =  it.codigoIncidencia,
                    drescriptionIncident =  it.drescripcionIncident,
                    descriptionPayementEffect =  it.descriptionPaymentEffect
                )
            }
        )
        // When no incidents arrive, a placeholder row is added and the view is told to recolour
        // group 1.
        if (elementsMap.getValue(groupIncident).isEmpty()) {
            elementsMap.getValue(groupIncident).add(ExpedientVo.EmptyVo(getString(R.string.detail__empty_incident)))
            state.value = DetailExpedientState.ChangeColor(true, 1)
        }
        // The reference date row goes to index 0 even when the list holds only the placeholder.
        // For example, no incidents plus a date gives [date row, empty row].
        incidentBO.dateReferences?.let {
            elementsMap.getValue(groupIncident).add(0, ExpedientVo.ExpedientIncidentDateVo(it))
        }

        getInfoPayment()
    }

    private fun getInfoPayment(){
        execute(detailExpedientInfoPaymentUseCase, campanya) { useCase ->
            useCase.response(::handleFailure, ::handleExpedientInfoPayment)
        }
    }

    private fun handleExpedientInfoPayment(infoPaymentBO: List<ExpedientInfoPaymentBo>){
        elementsMap.getValue(groupDetailPayment).addAll(
            infoPaymentBO.map {
                ExpedientVo.ExpedientInfoPaymentVo(
                    datePayment =  it.datePayment,
                    description =  it.description,
                    mesage =  it.informationalPointMessage.ifEmpty { it.messageNotice },
                    imporAut =  it.importAuthorized,
                    trasnferDev = it.transferReturned == "No",
                    importDed = it.importCompensated,
                    importTransf =  it.importTransferred,
                    ccc = it.currentAccount,
                    typeMessageExplanation = if (it.informationalPointMessage.isNotEmpty()) ExpedientVo.TypeMessageExplanation.EXPLANATION else ExpedientVo.TypeMessageExplanation.NOTICE
                )
            }
        )

        // The notify request is launched before the empty check below runs. The payment
        // placeholder and its ChangeColor are therefore set after the last step has started.
        getExpedientNotify()

        if (elementsMap.getValue(groupDetailPayment).isEmpty()) {
            elementsMap.getValue(groupDetailPayment).add(ExpedientVo.EmptyVo(getString(R.string.detail__empty_info_payment)))
            state.value = DetailExpedientState.ChangeColor(true, 2)
        }
    }

    private fun getExpedientNotify(){
        execute(expedientNotifyUseCase, Pair(campanya, expedient)) { useCase ->
            useCase.response(::handleFailure, ::handleExpedientNotify)
        }
    }

    private fun handleExpedientNotify(expedientNotify: List<ExpedientNotifyBo>){
        // Notifications are appended as received, with no sorting or filtering.
        elementsMap.getValue(groupAct).addAll(
            expedientNotify.map {
                ExpedientVo.ExpedientNotifyVo(
                    code =  it.code,
                    typeNotify =  it.type,
                    description =  it.description,
                    date =  it.date,
                    uriCsv =  it.urlCsv
                )

            }
        )
        // When no notifications arrive, a placeholder row is added and the view is told to
        // recolour group 3.
        if (elementsMap.getValue(groupAct).isEmpty()){
            elementsMap.getValue(groupAct).add(ExpedientVo.EmptyVo(getString(R.string.detail__empty_notify)))
            state.value = DetailExpedientState.ChangeColor(true, 3)
        }
    }

    /**
     * All five steps share this handler. The error is posted as is, and no later request in the
     * chain is started.
     */
    private fun handleFailure(error: Error){
        state.value = DetailExpedientState.ShowError(error)
    }

    /**
     * This posts only rows already collected, so a call before the chain finishes sends the list
     * as filled so far. A group that matches none of the four branches posts nothing.
     */
    fun getElements(group: ExpedientVo.Group){
        when (group) {
            groupLineHelp -> { state.value = DetailExpedientState.ShowExpedientDetailLineHelp(elementsMap.getValue(groupLineHelp)) }
            groupIncident -> { state.value = DetailExpedientState.ShowExpedientDetailIncident(elementsMap.getValue(groupIncident)) }
            groupDetailPayment -> { state.value = DetailExpedientState.ShowExpedientDetailPayment(elementsMap.getValue(groupDetailPayment)) }
            groupAct -> { state.value = DetailExpedientState.ShowExpedientDetailActAdministrative(elementsMap.getValue(groupAct)) }
        }
    }

}
