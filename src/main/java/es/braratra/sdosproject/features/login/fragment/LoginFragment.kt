/*
 * Drives the login screen: the user enters a CIF/NIF and a PIN, and the LoginViewModel decides
 * what happens next. doLogin sends both values to the view model, and the state LiveData observed
 * in onCreate drives the UI: it shows loading, reports a validation or server error, or registers
 * the user for push and moves to the dashboard. onActivityCreated wires the buttons and keyboard
 * action, and hides the host's menu. The host activity must be a NavigationActivity, because
 * several handlers cast to it without a check.
 */
package es.braratra.sdosproject.features.login.fragment

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import es.braratra.octopush.OctopushCallback
import es.braratra.octopush.OctopushError
import es.braratra.sdosproject.BaseApplication
import es.braratra.sdosproject.R
import es.braratra.sdosproject.base.BaseFragment
import es.braratra.sdosproject.constants.OCTOPUSH_LOG
import es.braratra.sdosproject.features.login.state.LoginState
import es.braratra.sdosproject.features.login.viewmodel.LoginViewModel
import es.braratra.sdosproject.navigation.NavigationActivity
import es.braratra.sdosproject.util.showDialog
import android.util.Log
import kotlinx.android.synthetic.main.fragment_login.view.*

/**
 * A fragment representing a the login screen.
 */
class LoginFragment : BaseFragment() {

    // Scoped to this fragment, so the same view model is returned each time it is requested for
    // this fragment.
    private val viewModel: LoginViewModel by lazy { ViewModelProviders.of(this).get(LoginViewModel::class.java) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the lifecycle owner, so states arrive only once it is started,
        // after onCreateView; that keeps the requireView() calls below valid.
        viewModel.state.observe(this, Observer { state ->
            if (state == LoginState.Loading) {
                manageLoading(true)
            } else if (state == LoginState.GoToDashboard) {
                val octopush = BaseApplication.getOctopush()
                // The CIF/NIF is read again from the field, uppercased as in doLogin. The result
                // is only logged, and navigation below goes ahead without waiting for it.
                octopush.registerByUser(requireView().inputCifNif.editText?.text.toString().toUpperCase(), object : OctopushCallback.Empty {
                    override fun onSuccess() {
                        Log.i(OCTOPUSH_LOG, "Register Success")
                    }

                    override fun onError(octopushError: OctopushError) {
                        Log.e(OCTOPUSH_LOG, "Register error ${octopushError.description}")
                    }
                })
                (activity as NavigationActivity).enableItemTabMenu()
                // Only the loader is reset here, because the screen is left right after.
                requireView().loader.visibility = View.GONE


                (activity as NavigationActivity).goToDashboard()
            } else if (state == LoginState.InvalidCif) {
                // Enable buttons and other inputs
                manageLoading(false)
                // Inputs were re-enabled above, so the user can correct the field that gets focus
                // below.
                Snackbar.make(
                    requireView().buttonEnter,
                    R.string.login__error_required_nif_cif,
                    Snackbar.LENGTH_SHORT
                ).show()
                requireView().inputCifNif.requestFocus()
            } else if (state == LoginState.EmptyPin) {
                // Enable buttons and other inputs
                manageLoading(false)
                Snackbar.make(
                    requireView().buttonEnter,
                    R.string.login__error_required_pin,
                    Snackbar.LENGTH_SHORT
                ).show()
                requireView().inputPin.requestFocus()
            } else if (state is LoginState.ShowError) {
                // Enable buttons and other inputs
                manageLoading(false)
                // Skipped when the fragment is no longer attached to an activity.
                activity?.showDialog(state.error.description)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        requireView().buttonEnter.setOnClickListener {
            doLogin()
        }

        requireView().inputPin.editText?.setOnEditorActionListener { _, actionId, event ->
            if (EditorInfo.IME_ACTION_DONE == actionId || KeyEvent.ACTION_DOWN == event?.action) {
                doLogin()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Lets the user leave the screen without logging in.
        requireView().imageClose.setOnClickListener {
            (activity as NavigationActivity).goToDashboard()
        }

        requireView().buttonGetPin.setOnClickListener {
            findNavController().navigate(R.id.action_login_to_get_pin)
        }

        // Hide menu
        (activity as NavigationActivity).hideMenu()
    }

    // Toggles between the button and the loader. INVISIBLE keeps the button's space in the layout,
    // while the loader is GONE when idle.
    private fun manageLoading(showLoading: Boolean) {
        if (showLoading) {
            requireView().loader.visibility = View.VISIBLE
            // Hide the button
            requireView().buttonEnter.visibility = View.INVISIBLE
        } else {
            // Show the button
            requireView().buttonEnter.visibility = View.VISIBLE
            requireView().loader.visibility = View.GONE
        }
        // Both inputs are locked while a check runs, so the submitted values cannot be edited
        // mid-request.
        requireView().inputCifNif.isEnabled = !showLoading
        // Disable pin
        requireView().inputPin.isEnabled = !showLoading
    }

    /**
     * Check if login can be done and log in.
     */
    private fun doLogin() {
        hideKeyboard()
        // Both values are uppercased before validation, so "12345678z" is checked as "12345678Z".
        viewModel.checkForm(
            requireView().inputCifNif.editText?.text.toString().toUpperCase(),
            requireView().inputPin.editText?.text.toString().toUpperCase(),
        )
    }

    /**
     * Hide keyboard.
     */
    private fun hideKeyboard() {
        // Flags 0 hides the keyboard whether it was opened explicitly or implicitly.
        val imm: InputMethodManager =
            this.context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Use the fragment's root view to get the window token.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }
}
