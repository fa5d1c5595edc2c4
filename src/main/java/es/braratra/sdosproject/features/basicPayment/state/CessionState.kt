/*
 * Three states: a replaceable list of CessionVo results, a loading singleton and an Error wrapper.
 */
package es.braratra.sdosproject.features.basicPayment.state

import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.model.CessionVo

sealed class CessionState {
  class ShowAssigment(var list: List<CessionVo>) : CessionState()

  object Loading : CessionState()

  class ShowError(val error: Error) : CessionState()
}
