/*
 * Shows errors for every fragment that extends it, with special handling when an API error carries
 * code "401". On that path it closes the session through a fragment-scoped view model and
 * registers push by device only. It then shows the error's message with a close handler that goes
 * back to news. Any other error shows its description with the caller's onClose. Both paths cast
 * the host to NavigationActivity, so the fragment must be attached to one.
 */
package es.braratra.sdosproject.base

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import es.braratra.octopush.OctopushCallback
import es.braratra.octopush.OctopushError
import es.braratra.sdosproject.BaseApplication
import es.braratra.sdosproject.R
import es.braratra.sdosproject.constants.OCTOPUSH_LOG
import es.braratra.sdosproject.datalayer.api.ApiConstants
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.features.information.viewmodel.CloseSessionViewModel
import es.braratra.sdosproject.navigation.NavigationActivity

open class BaseFragment : Fragment() {

    /**
     * Lazy and scoped to this fragment, so a view model is only created the first time an
     * expired-token error arrives.
     */
    private val closeSessionViewModel: CloseSessionViewModel by lazy {
        ViewModelProviders.of(this)[CloseSessionViewModel::class.java]
    }

    fun showError(error: Error, onClose: () -> Unit = { activity?.onBackPressed() }) {
        // ERROR_CODE_INVALID_TOKEN is the Int 401, but code is compared as text, so only an exact
        // "401" matches; "0401" takes the generic path.
        if (error is Error.Api && error.code == ApiConstants.ERROR_CODE_INVALID_TOKEN.toString()) {
            closeSessionViewModel.closeSession()
            /* Al caducar la sesión, registramos octopush solo por dispositivo. */
            BaseApplication.getOctopush().registerByDevice(object : OctopushCallback.Empty {
                // The registration result is only logged, and a failure does not stop the error
                // from being shown.
                override fun onSuccess() {
                    Log.i(OCTOPUSH_LOG, "Register Success")
                }

                override fun onError(octopushError: OctopushError) {
                    Log.e(OCTOPUSH_LOG, "Register error ${octopushError.description}")
                }
            })

            /* Al cerrar el error, vuelve a noticias limpiando la pila de navegación */
            (activity as NavigationActivity).showError(error.message) {
                // Runs the caller's onClose first, so the default back press happens before the
                // news navigation.
                onClose()
                // An inclusive popUpTo on news drops that destination and everything above it
                // before a fresh news destination is pushed.
                findNavController().navigate(R.id.newsDestination, null, NavOptions.Builder().setPopUpTo(R.id.newsDestination, true).build())
            }
            // Returning stops the generic call below from showing a second dialog for the same
            // error.
            return
        }

        (activity as NavigationActivity).showError(error.description, onClose)
    }

}
