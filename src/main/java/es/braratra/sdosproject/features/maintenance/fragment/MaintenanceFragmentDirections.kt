/*
 * Wraps the maintenance-to-splash navigation action as NavDirections; the private constructor
 * leaves the companion factory as the only entry point.
 */
package es.braratra.sdosproject.features.maintenance.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import es.braratra.sdosproject.R

class MaintenanceFragmentDirections private constructor() {
    companion object {
        fun actionMaintenanceToSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_maintenance_to_splash)
    }
}
