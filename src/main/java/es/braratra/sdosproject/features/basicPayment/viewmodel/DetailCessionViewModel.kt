/*
 * Loads the detail of one cession request and splits it into two expandable groups: assignee rows
 * and basic expedient data. setCedenteAndCesionario must run before getDataExpedient, which emits
 * Loading and starts the use case for the stored request id. On success the handler fills the
 * shared header object and the lists in elementsMap. getElements later emits the list of whichever
 * group the view asks for, and failures become ShowError.
 */
package es.braratra.sdosproject.features.basicPayment.viewmodel

import androidx.lifecycle.MutableLiveData

import es.braratra.framework.core.base.BaseViewModel
import es.braratra.framework.core.extensions.getString
import es.braratra.sdosproject.R
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.core.execute
import es.braratra.sdosproject.domainlayer.model.DetailCessionBo
import es.braratra.sdosproject.domainlayer.usecase.DetailCessionUseCase
import es.braratra.sdosproject.features.basicPayment.state.DetailCessionState
import es.braratra.sdosproject.model.DetailCessionVo

import org.koin.standalone.inject

class DetailCessionViewModel : BaseViewModel() {
    private lateinit var idSolicitud: String
    private lateinit var cedente: String
    /**
     * setCedenteAndCesionario sets this value, but nothing shown reads it.
     */
    private var cesionario: String? = null

    private val getDetailCession: DetailCessionUseCase by inject()
    val state = MutableLiveData<DetailCessionState>()

    /**
     * One instance is reused across loads: each success overwrites name and transfer and emits
     * this same object again.
     */
    private val detailComunication: DetailCessionVo.DetailCession = DetailCessionVo.DetailCession()
    val groupAssignee = DetailCessionVo.Group(
        getString(R.string.detail__assignees),
        0
    )
    val groupDataBasicExpedient = DetailCessionVo.Group(
        getString(R.string.detail__data_basic_expedient),
        0
    )
    /**
     * Typed as a read-only Map, but built from a mutable map whose values are mutable lists, which
     * the success handler clears and refills in place; the keys stay fixed to the two groups, so
     * getValue always finds them.
     */
    val elementsMap: Map<DetailCessionVo.Group, MutableList<DetailCessionVo>> by lazy {
        mutableMapOf(
            groupAssignee to arrayListOf(),
            groupDataBasicExpedient to arrayListOf()
        )
    }

    /**
     * cedente must be set through setCedenteAndCesionario before a success arrives, or reading the
     * lateinit field throws.
     */
    private fun handleDetailCessionSuccess(detailCessionBo: DetailCessionBo) {
        detailComunication.name = detailCessionBo.dsSubType
        detailComunication.transfer = cedente
        // ShowComunication is emitted before the lists are filled, and HideAssigneeGroup below
        // replaces it when there are no assignees.
        state.value =
            DetailCessionState.ShowComunication(detailComunication)

            // The rows of an earlier load are dropped first, so loading the same solicitude
            // again replaces them; any null name, txCodeEntity, numRight or total throws.
            elementsMap.values.forEach { it.clear() }
            elementsMap.getValue(groupAssignee).addAll(
        detailCessionBo.lAssignmentsDetailBean.map { assigment ->
                    DetailCessionVo.DetailListCession(
                        assigment.name!!,
                        assigment.txCodeEntity!!,
                        assigment.numRight!!,
                        assigment.total!!,
                        assigment.idType
                    )

                })
        // With zero assignees the group is hidden, while the expedient group always gets exactly
        // one row per success.
        if (elementsMap.getValue(groupAssignee).isEmpty()){

            state.value=DetailCessionState.HideAssigneeGroup(groupAssignee)
        }
        elementsMap.getValue(groupDataBasicExpedient).add(

            DetailCessionVo.DetailCessionExpedient(
                detailCessionBo.idSolicitude,
                detailCessionBo.dsState,
                detailCessionBo.dsEntity,
                detailCessionBo.fhRegistry
            )
        )

    }
    private fun getDetailCession() {
        state.value = DetailCessionState.Loading
        execute(getDetailCession, idSolicitud) {
            it.response(::handleFailure, ::handleDetailCessionSuccess)
        }
    }

    private fun handleFailure(errorBo: Error) {
        state.value = DetailCessionState.ShowError(errorBo)
    }

    fun setCedenteAndCesionario(cedente: String, cesionario: String) {
        this.cedente = cedente
        this.cesionario = cesionario
    }
    /**
     * Stores the id and reloads; the groups are rebuilt only when a success arrives, and a failure
     * leaves the earlier rows in place.
     */
    fun getDataExpedient(
        idSolicitud: String
    ) {
        this.idSolicitud = idSolicitud
        getDetailCession()
    }

    /**
     * Emits the list for the matching group; a group equal to neither field emits nothing, since
     * the when has no else branch. The list passed is the live one inside elementsMap, so a later
     * load changes its contents.
     */
    fun getElements(group: DetailCessionVo.Group) {

        when (group) {
            groupAssignee -> {
                state.value = DetailCessionState.ShowListAssignee(elementsMap.getValue(groupAssignee))
            }
            groupDataBasicExpedient -> {
                state.value = DetailCessionState.ShowListComunication(
                    elementsMap.getValue(
                        groupDataBasicExpedient
                    )
                )

            }
        }
    }
}
