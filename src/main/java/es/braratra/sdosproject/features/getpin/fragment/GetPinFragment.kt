/*
 * Screen that reads a CIF/NIF and a PIN, sends both upper-cased to the view model's checkForm, and
 * reacts to each GetPinState it publishes. The button and the PIN field's editor action both go
 * through getPin, which hides the keyboard first. Loading locks the form, error states unlock it
 * and show a message, and ShowPin opens a dialog whose accept button navigates back.
 */
package es.braratra.sdosproject.features.getpin.fragment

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
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import es.braratra.sdosproject.R
import es.braratra.sdosproject.base.BaseFragment
import es.braratra.sdosproject.features.getpin.state.GetPinState
import es.braratra.sdosproject.features.getpin.viewmodel.GetPinViewModel
import kotlinx.android.synthetic.main.fragment_get_pin.view.*

class GetPinFragment : BaseFragment() {

    // Created on first access, which is in onCreate, and scoped to this fragment, so the same
    // instance survives configuration changes.
    private val viewModel: GetPinViewModel by lazy {
        ViewModelProviders.of(this).get(GetPinViewModel::class.java)
    }

    // Shown on the activity's window, so it is dismissed when this screen is destroyed.
    private var pinDialog: Dialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_get_pin, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bound to the fragment's lifecycle, not the view's, yet every branch dereferences view!!,
        // so states must only arrive while the view exists.
        viewModel.state.observe(this, Observer { state ->
            when {
                state == GetPinState.Loading -> manageLoading(true)
                state == GetPinState.InvalidCif -> {
                    manageLoading(false)
                    Snackbar.make(view!!.buttonGetPin, R.string.login__error_required_nif_cif, Snackbar.LENGTH_SHORT).show()
                    view!!.inputCifNif.requestFocus()
                }
                state == GetPinState.EmptyPin -> {
                    manageLoading(false)
                    Snackbar.make(view!!.buttonGetPin, R.string.get_pin__error_required_digits, Snackbar.LENGTH_SHORT).show()
                    view!!.inputPin.requestFocus()
                }
                // Only the loader is hidden here: the button stays invisible and both inputs stay
                // disabled behind the dialog, and accepting it leaves the screen.
                state is GetPinState.ShowPin -> {
                    showPinDialog(state.pin)
                    view!!.loader.visibility = View.GONE
                }
                state is GetPinState.ShowError -> {
                    manageLoading(false)
                    showError(state.error)
                }
            }
        })
    }

    // The loader and the button swap places. The button uses INVISIBLE rather than GONE, so it
    // keeps its space in the layout while hidden.
    private fun manageLoading(showLoader: Boolean) {
        if (showLoader) {
            view!!.loader.visibility = View.VISIBLE
            view!!.buttonGetPin.visibility = View.INVISIBLE
        } else {
            view!!.loader.visibility = View.GONE
            view!!.buttonGetPin.visibility = View.VISIBLE
        }
        view!!.inputCifNif.isEnabled = !showLoader
        view!!.inputPin.isEnabled = !showLoader
    }

    private fun showPinDialog(pin: String) {
        // Needs the fragment to be attached (context!!). The reference is kept so onDestroy can
        // dismiss the dialog.
        val dialog = Dialog(context!!)
        pinDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_get_pin)
        // Not cancellable, so the accept button is the only way to close it.
        dialog.setCancelable(false)

        dialog.findViewById<TextView>(R.id.labelPin).text = pin
        dialog.findViewById<TextView>(R.id.buttonAccept).setOnClickListener {
            // The dialog is dismissed before back navigation so its window does not outlive the
            // screen.
            dialog.dismiss()
            activity?.onBackPressed()
        }

        dialog.show()
    }

    override fun onDestroy() {
        pinDialog?.dismiss()
        super.onDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view!!.buttonGetPin.setOnClickListener {
            getPin()
        }
        // The key is handled when either the action is DONE or the event is a key down; event is
        // null for plain IME actions, so any other action without an event is left unhandled.
        view!!.inputPin.editText?.setOnEditorActionListener { _, actionId, event ->
            if (EditorInfo.IME_ACTION_DONE != actionId &&
                    event?.action != KeyEvent.ACTION_DOWN) {
                return@setOnEditorActionListener (false)
            }
            getPin()
            return@setOnEditorActionListener true
        }
        view!!.imageBack.setOnClickListener {
            activity?.onBackPressed()
        }

    }

    // Both fields are upper-cased before validation, so the checks always receive upper-case text.
    private fun getPin() {
        hideKeyboard()
        viewModel.checkForm(view!!.inputCifNif.editText?.text.toString().toUpperCase(),
            view!!.inputPin.editText?.text.toString().toUpperCase())
    }

    private fun hideKeyboard() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

}
