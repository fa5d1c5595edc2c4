/*
 * Collects the old PIN and the new PIN typed twice, sends them upper-cased to
 * ModifyPinViewModel.checkForm, and renders each ModifyPinState the view model publishes. onCreate
 * subscribes to that state. Each validation error hides the loader, shows a Snackbar and focuses
 * the field at fault. ShowPin opens a dialog holding the returned pin. Click and editor listeners
 * are wired in onActivityCreated, once the layout exists, because every handler reaches it through
 * requireView().
 */
package es.braratra.sdosproject.features.modifypin.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import es.braratra.sdosproject.R
import es.braratra.sdosproject.base.BaseFragment
import es.braratra.sdosproject.features.modifypin.state.ModifyPinState
import es.braratra.sdosproject.features.modifypin.viewmodel.ModifyPinViewModel
import kotlinx.android.synthetic.main.dialog_get_pin.*
import kotlinx.android.synthetic.main.fragment_modify_pin.view.*

class ModifyPinFragment : BaseFragment() {

    // Lazy, so the view model is first fetched in onCreate; scoping it to this fragment keeps the
    // same instance across configuration changes.
    private val viewModel by lazy { ViewModelProviders.of(this).get(ModifyPinViewModel::class.java) }

    // Shown on the activity's window, so it is dismissed when this screen is destroyed.
    private var pinDialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_modify_pin, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment itself is the lifecycle owner, so states are delivered only while it is
        // started, after onCreateView has built the layout these branches read.
        viewModel.state.observe(this, Observer {
            if (it == ModifyPinState.Loading) {
                manageLoading(true)
            } else if (it == ModifyPinState.EmptyPin) {
                manageLoading(false)
                Snackbar.make(requireView().buttonModifyPin, R.string.modify_pin__error_empty_old, Snackbar.LENGTH_SHORT).show()
                requireView().inputOldPin.requestFocus()
            } else if (it == ModifyPinState.EmptyNewPin) {
                manageLoading(false)
                Snackbar.make(requireView().buttonModifyPin, R.string.modify_pin__error_empty_new, Snackbar.LENGTH_SHORT).show()
                requireView().inputNewPin.requestFocus()
            } else if (it == ModifyPinState.EmptyRepeatNewPin) {
                manageLoading(false)
                Snackbar.make(requireView().buttonModifyPin, R.string.modify_pin__error_empty_repeat_new, Snackbar.LENGTH_SHORT).show()
                requireView().inputRepeatNewPin.requestFocus()
            } else if (it == ModifyPinState.SameAsOldPin) {
                manageLoading(false)
                Snackbar.make(requireView().buttonModifyPin, R.string.modify_pin__error_same_as_old, Snackbar.LENGTH_SHORT).show()
                requireView().inputNewPin.requestFocus()
            } else if (it == ModifyPinState.NotSameNewPin) {
                manageLoading(false)
                Snackbar.make(requireView().buttonModifyPin, R.string.modify_pin__error_not_same_new, Snackbar.LENGTH_SHORT).show()
                requireView().inputRepeatNewPin.requestFocus()
            } else if(it is ModifyPinState.ShowPin) {
                showPinDialog(it.pin)
                manageLoading(false)
            } else if(it is ModifyPinState.ShowError) {
                manageLoading(false)
                showError(it.error)
            }
        })
    }

    // INVISIBLE keeps the button's space while loading, so the loader swaps in without shifting
    // the layout. Disabling all three inputs stops edits while a check is running.
    private fun manageLoading(showLoader: Boolean) {
        if (showLoader) {
            requireView().loader.visibility = View.VISIBLE
            requireView().buttonModifyPin.visibility = View.INVISIBLE
        } else {
            requireView().loader.visibility = View.GONE
            requireView().buttonModifyPin.visibility = View.VISIBLE
        }

        requireView().inputOldPin.isEnabled = !showLoader
        requireView().inputNewPin.isEnabled = !showLoader
        requireView().inputRepeatNewPin.isEnabled = !showLoader
    }

    private fun showPinDialog(pin: String) {
        // Not cancelable, so only Accept closes it. Accept also calls the activity's back
        // handling, leaving this screen once the new pin has been seen.
        val dialog = Dialog(context!!)
        pinDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_get_pin)
        dialog.setCancelable(false)

        dialog.labelPin.text = pin
        dialog.buttonAccept.setOnClickListener {
            dialog.dismiss()
            activity?.onBackPressed()
        }

        dialog.show()
    }

    // Dismissed before super so the dialog is not left attached to the window after this fragment
    // goes away.
    override fun onDestroy() {
        pinDialog?.dismiss()
        super.onDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().buttonModifyPin.setOnClickListener { modifyPin() }
        // Fires on the Done action or on any key-down event, such as a hardware Enter. Returning
        // true consumes the event.
        requireView().inputRepeatNewPin.editText?.setOnEditorActionListener { v, actionId, event ->
            if(EditorInfo.IME_ACTION_DONE == actionId || event?.action == KeyEvent.ACTION_DOWN) {
                modifyPin()
                true
            } else false
        }
        requireView().imageBack.setOnClickListener { activity?.onBackPressed() }
    }

    private fun modifyPin() {
        hideKeyboard()
        // All three values are upper-cased before validation, so the view model compares them
        // without regard to letter case.
        viewModel.checkForm(requireView().inputOldPin.editText?.text.toString().toUpperCase(),
                            requireView().inputNewPin.editText?.text.toString().toUpperCase(),
                            requireView().inputRepeatNewPin.editText?.text.toString().toUpperCase())
    }

    // Flags 0 hides the keyboard for this fragment's window whether it was opened implicitly or
    // explicitly.
    private fun hideKeyboard() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(view?.windowToken, 0)
    }
}
