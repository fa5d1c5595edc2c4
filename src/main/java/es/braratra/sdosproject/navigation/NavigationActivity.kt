/*
 * Hosts a navigation graph under a tab bar and routes tab taps through NavigationViewModel. A tab
 * selection calls navigateTo, the view model checks the session and posts a NavigationState to its
 * LiveData, and the observer set up in onCreate turns that state into a NavController destination.
 * Public helpers let other screens show, hide or tint the tab bar, select the first tab, and show
 * one error dialog at a time.
 */
package es.braratra.sdosproject.navigation

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import es.braratra.sdosproject.R
import es.braratra.sdosproject.navigation.enums.NavigationTabs
import es.braratra.sdosproject.navigation.state.NavigationState
import es.braratra.sdosproject.navigation.viewmode.NavigationViewModel
import kotlinx.android.synthetic.main.activity_navigation.*

class NavigationActivity : AppCompatActivity() {

    // Resolved lazily, so the first access must come after setContentView has inflated
    // navFragmentHost.
    private val navController: NavController by lazy {
        navFragmentHost.findNavController()
    }

    // Scoped to this activity through ViewModelProviders, so the same view model outlives
    // configuration changes.
    private val viewModel: NavigationViewModel by lazy {
        ViewModelProviders.of(this).get(NavigationViewModel::class.java)
    }

    // Keeps the last error dialog so showError can tell whether one is already on screen.
    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation)
        optionsTabMenu()

        // With this activity as lifecycle owner, states are handled only while it is at least
        // started. Only the four listed states navigate; ShowError and GoToRuralDevelopment reach
        // this observer but trigger nothing.
        viewModel.state.observe(this, Observer { action ->
            when (action) {
                NavigationState.GoToNews -> {
                    navController.navigate(R.id.newsDestination)
                }
                NavigationState.GoToSingleRequest -> {
                    navController.navigate(R.id.singleRequest)
                }
                NavigationState.GoToTransfer -> {
                    navController.navigate(R.id.transferenceDestination)
                }
                NavigationState.GoToLogin -> {
                    navController.navigate(R.id.loginDestination)
                }
            }
        })
    }

    fun showMenu() {
        container__opcions.visibility = View.VISIBLE
    }

    fun hideMenu() {
        container__opcions.visibility = View.GONE
    }

    // Tints every tab icon with one color, with no difference between selected and unselected
    // tabs.
    fun enableItemTabMenu() {
        container__opcions.setTabIconTint(ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.grass_green)))
    }

    private fun optionsTabMenu() {
        container__opcions.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                // Only the first tab reacts to reselection by repeating the dashboard navigation;
                // reselecting tab 1 or 2 leaves the current screen.
                if (tab.position == 0) {
                    viewModel.navigateTo(NavigationTabs.DASHBOARD)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab positions map by index: 0 dashboard, 1 single request, 2 transfer; any other
                // index, such as a fourth tab at 3, falls back to dashboard.
                when {
                    tab.position == 0 -> viewModel.navigateTo(NavigationTabs.DASHBOARD)
                    tab.position == 1 -> viewModel.navigateTo(NavigationTabs.SINGLEREQUEST)
                    tab.position == 2 -> viewModel.navigateTo(NavigationTabs.TRANSFER)
                    else -> viewModel.navigateTo(NavigationTabs.DASHBOARD)
                }
            }

        })
    }

    fun goToDashboard(){
        // Selecting tab 0 fires onTabSelected, or onTabReselected if it is already selected, so
        // the request passes the same session check as a tap.
        container__opcions.getTabAt(0)?.select()
    }



    fun showError(text: CharSequence, onClose: () -> Unit = {}) {
        // A new dialog is built only when none exists or the last one is no longer showing; a call
        // made while one is visible is dropped, so its text and onClose are never used.
        if (dialog == null || !dialog!!.isShowing) {
            val dialogView = layoutInflater.inflate(R.layout.dialog_error, null)
            dialog = AlertDialog.Builder(this)
                .setCancelable(true)
                .setView(dialogView)
                .create()
            val labelText = dialogView.findViewById<TextView>(R.id.labelText)
            val acceptButton = dialogView.findViewById<Button>(R.id.buttonAccept)
            val closeButton = dialogView.findViewById<ImageView>(es.juntadeandalucia.android.andalupac.R.id.imageClose)
            labelText.text = text
            // Both buttons dismiss before calling onClose. Because the dialog is cancelable and
            // has no cancel listener, closing it with back or an outside tap skips onClose.
            acceptButton.setOnClickListener {
                dialog?.dismiss()
                onClose()
            }
            closeButton.setOnClickListener {
                dialog?.dismiss()
                onClose()
            }
            dialog?.show()
        }
    }
}
