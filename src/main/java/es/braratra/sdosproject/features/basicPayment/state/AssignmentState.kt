/*
 * Sealed set of states: three data-free navigation objects, a loading object, and classes holding
 * a BasicPaymentBo list, one AssignmentBo or an Error.
 */
package es.braratra.sdosproject.features.basicPayment.state

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.model.AssignmentBo
import es.braratra.sdosproject.domainlayer.model.BasicPaymentBo

sealed class AssignmentState {
  /**
   * Each object holds no data, so one shared instance serves every use.
   */
  object GoToPropertyRights : AssignmentState()

  object GoToAssignedRights : AssignmentState()

  object GoToAcquiredRights : AssignmentState()

  class ShowExpedientList(val expedient: List<BasicPaymentBo>) : AssignmentState()

  class ShowAssignment(
    val expedient: AssignmentBo
  ) : AssignmentState()

  object Loading : AssignmentState()

  class ShowError(val error: Error) : AssignmentState()
}
