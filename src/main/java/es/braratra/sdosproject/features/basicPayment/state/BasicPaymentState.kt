/*
 * One state whose campaing text defaults to the current calendar year, read when each instance is
 * built.
 */
package es.braratra.sdosproject.features.basicPayment.state

import java.util.Calendar

sealed class BasicPaymentState {
  class ShowCampaing(var campaing: String = Calendar.getInstance().get(Calendar.YEAR).toString()) :
    BasicPaymentState()
}
