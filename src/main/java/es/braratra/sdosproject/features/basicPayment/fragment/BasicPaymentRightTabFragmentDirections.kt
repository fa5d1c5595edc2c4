/*
 * Builds the navigation directions that lead away from the basic-payment right tab screen. Three
 * factory functions wrap a selected year string in private data classes. Each of those classes
 * puts the year into a new Bundle under the key "selectedYear". The fourth factory returns an
 * action with no arguments. Callers receive only the NavDirections interface and hand it to a
 * NavController, which reads the action id and the arguments.
 */
package es.braratra.sdosproject.features.basicPayment.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import es.braratra.sdosproject.R

/**
 * The private constructor means instances are never created; all access goes through the companion
 * factories.
 */
class BasicPaymentRightTabFragmentDirections private constructor() {
  companion object {
    fun actionBasicPaymentRightDestinationToPropertyRightsDestination(selectedYear: String):
        NavDirections = ActionBasicPaymentRightDestinationToPropertyRightsDestination(selectedYear)

    fun actionBasicPaymentRightDestinationToCededLeaseDestination(selectedYear: String):
        NavDirections = ActionBasicPaymentRightDestinationToCededLeaseDestination(selectedYear)

    fun actionBasicPaymentRightDestinationToAdquiredLeaseDestination(selectedYear: String):
        NavDirections = ActionBasicPaymentRightDestinationToAdquiredLeaseDestination(selectedYear)

    /**
     * ActionOnlyNavDirections carries only the action id, so the destination gets no selectedYear
     * argument.
     */
    fun actionBasicPaymentRightDestinationToComunicationDetailDestination(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basicPaymentRightDestination_to_comunicationDetailDestination)
  }

  /**
   * Because this is a data class, two directions with equal selectedYear values compare equal and
   * share a hash code.
   */
  private data class ActionBasicPaymentRightDestinationToPropertyRightsDestination(
    val selectedYear: String
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_basicPaymentRightDestination_to_propertyRightsDestination

    /**
     * A new Bundle is built on every call. The "selectedYear" key must match the argument name the
     * destination reads, or the year will not arrive.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("selectedYear", this.selectedYear)
      return result
    }
  }

  private data class ActionBasicPaymentRightDestinationToCededLeaseDestination(
    val selectedYear: String
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_basicPaymentRightDestination_to_cededLeaseDestination

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("selectedYear", this.selectedYear)
      return result
    }
  }

  private data class ActionBasicPaymentRightDestinationToAdquiredLeaseDestination(
    val selectedYear: String
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_basicPaymentRightDestination_to_adquiredLeaseDestination

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("selectedYear", this.selectedYear)
      return result
    }
  }
}
