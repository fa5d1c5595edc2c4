/*
 * Gives a navigation action from the expedient list to the detail screen that carries no
 * arguments.
 */
package es.braratra.sdosproject.features.expedient.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import es.braratra.sdosproject.R

class ListExpedientFragmentDirections private constructor() {
  companion object {
    fun actionDetailExpedient(): NavDirections = ActionOnlyNavDirections(R.id.action_detail_expedient)
  }
}
