/*
 * Builds argument-free navigation directions for the three actions that leave the splash screen.
 * Each call returns a new ActionOnlyNavDirections for one action id, and the private constructor
 * leaves the companion as the only way in.
 */
package es.braratra.sdosproject.features.splash.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import es.braratra.sdosproject.R

class SplashFragmentDirections private constructor() {
    companion object {
        fun actionSplashToMaintenance(): NavDirections = ActionOnlyNavDirections(R.id.action_splash_to_maintenance)

        fun actionSplashToCompatibility(): NavDirections = ActionOnlyNavDirections(R.id.action_splash_to_compatibility)

        fun actionSplashToNews(): NavDirections = ActionOnlyNavDirections(R.id.action_splash_to_news)
    }
}
