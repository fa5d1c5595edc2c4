/*
 * States carrying one DetailCessionVo, a DetailCessionVo list for communications or for assignees,
 * a group to hide, a loading singleton or an Error.
 */
package es.braratra.sdosproject.features.basicPayment.state

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.model.DetailCessionVo

sealed class DetailCessionState {
  class ShowComunication(val comunicatio: DetailCessionVo) : DetailCessionState()

  /**
   * The list is a var, so a holder can swap it after construction.
   */
  class ShowListComunication(var list: List<DetailCessionVo>) : DetailCessionState()

  class ShowListAssignee(var list: List<DetailCessionVo>) : DetailCessionState()

  class HideAssigneeGroup(val group: DetailCessionVo) : DetailCessionState()

  object Loading : DetailCessionState()

  class ShowError(val error: Error) : DetailCessionState()
}
