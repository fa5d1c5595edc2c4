/*
 * Offers a typed navigation action to the modify-PIN screen that carries no arguments; the private
 * constructor blocks instances.
 */
package es.braratra.sdosproject.features.information.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import es.braratra.sdosproject.R

class InformationFragmentDirections private constructor() {
    companion object {
        fun actionInformationToModifyPin(): NavDirections = ActionOnlyNavDirections(R.id.action_information_to_modify_pin)
    }
}
