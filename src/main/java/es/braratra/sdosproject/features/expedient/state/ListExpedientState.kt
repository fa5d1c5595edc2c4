/*
 * UI states for the expedient list screen: the list to show, loading, or an error wrapping a
 * domain Error.
 */
package es.braratra.sdosproject.features.expedient.state

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.model.ExpedientListVo

sealed class ListExpedientState {
    class ShowExpedientList(val expedient: List<ExpedientListVo>) : ListExpedientState()
    object Loading : ListExpedientState()
    class ShowError(val error: Error) : ListExpedientState()
}
