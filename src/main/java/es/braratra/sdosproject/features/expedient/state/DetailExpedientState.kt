/*
 * UI states for the expedient detail screen: one expedient, lists of line-help, incident, payment
 * or administrative act entries, a colour change, loading, or an error. Because the class is
 * sealed, a `when` over these states can cover every case without an else branch.
 */
package es.braratra.sdosproject.features.expedient.state

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.model.ExpedientVo

sealed class DetailExpedientState {

    class ShowExpedientDetail(val expedient: ExpedientVo) : DetailExpedientState()
    /**
     * The meaning of isEmpty and group is set by whoever observes this state.
     */
    class ChangeColor(val isEmpty: Boolean,val group: Int) : DetailExpedientState()
    class ShowExpedientDetailLineHelp(val lineHelp: List<ExpedientVo>) : DetailExpedientState()
    class ShowExpedientDetailIncident(val incident: List<ExpedientVo>) : DetailExpedientState()
    class ShowExpedientDetailPayment(val detailPayment: List<ExpedientVo>) : DetailExpedientState()
    class ShowExpedientDetailActAdministrative(val act: List<ExpedientVo>) : DetailExpedientState()
    /**
     * This is one shared instance, because loading carries no data.
     */
    object Loading : DetailExpedientState()
    class ShowError(val error: Error) : DetailExpedientState()
}
