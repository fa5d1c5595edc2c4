/*
 * States pairing an AssignmentBo with a RetiredVo list, a list-only empty case, a loading
 * singleton and an Error.
 */
package es.braratra.sdosproject.features.basicPayment.state

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.model.AssignmentBo
import es.braratra.sdosproject.model.RetiredVo

sealed class RetiredState {
  class ShowAssigment(val assigment: AssignmentBo, var list: List<RetiredVo>) : RetiredState()

  /**
   * Holds only the list, with no AssignmentBo beside it.
   */
  class ShowEmpty(var list: List<RetiredVo>) : RetiredState()

  object Loading : RetiredState()

  class ShowError(val error: Error) : RetiredState()
}
