/*
 * Builds argument-free NavDirections for three of the menu's actions, and the private constructor
 * leaves only the companion factories usable. The fragment passes the same action ids straight to
 * navigate, and there is no factory for the allegations route.
 */
package es.braratra.sdosproject.features.singleRequest.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import es.braratra.sdosproject.R

class SingleRequestFragmentDirections private constructor() {
    companion object {
        fun actionSingleRequestToExpedientListDestination(): NavDirections =
                ActionOnlyNavDirections(R.id.action_singleRequest_to_expedientListDestination)

        fun actionSingleRequestToBasicPaymentRightDestination(): NavDirections =
                ActionOnlyNavDirections(R.id.action_singleRequest_to_basicPaymentRightDestination)

        fun actionSingleRequestToMonitoringDestination(): NavDirections =
                ActionOnlyNavDirections(R.id.action_singleRequest_to_monitoringDestination)
    }
}
