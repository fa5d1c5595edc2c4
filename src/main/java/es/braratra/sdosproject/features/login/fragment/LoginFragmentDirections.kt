/*
 * Typed factory for the login screen's only navigation action, the get-PIN destination.
 */
package es.braratra.sdosproject.features.login.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import es.braratra.sdosproject.R

class LoginFragmentDirections private constructor() {
  companion object {
    fun actionLoginToGetPin(): NavDirections = ActionOnlyNavDirections(R.id.action_login_to_get_pin)
  }
}
