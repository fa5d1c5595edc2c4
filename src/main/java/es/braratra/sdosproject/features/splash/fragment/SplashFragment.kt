/*
 * Shows the splash layout and turns each state emitted by SplashViewModel into one action. Loading
 * only writes a log line; maintenance, compatibility and news each trigger a navigation after
 * SPLASH_DELAY; legal and no-connection states open a dialog on the host activity; errors go to
 * showError. The view model decides the order of states, and the fragment only reacts to them.
 */
package es.braratra.sdosproject.features.splash.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import es.braratra.sdosproject.R
import es.braratra.sdosproject.base.BaseFragment
import es.braratra.sdosproject.constants.SPLASH_DELAY
import es.braratra.sdosproject.domainlayer.usecase.MaintenanceUseCase
import es.braratra.sdosproject.features.splash.state.SplashState.GoToNews
import es.braratra.sdosproject.features.splash.state.SplashState.Loading
import es.braratra.sdosproject.features.splash.state.SplashState.ShowCompatibility
import es.braratra.sdosproject.features.splash.state.SplashState.ShowError
import es.braratra.sdosproject.features.splash.state.SplashState.ShowLegal
import es.braratra.sdosproject.features.splash.state.SplashState.ShowMaintenance
import es.braratra.sdosproject.features.splash.state.SplashState.WithoutConnection
import es.braratra.sdosproject.features.splash.viewmodel.SplashViewModel
import es.braratra.sdosproject.util.navigateWithDelay
import es.braratra.sdosproject.util.showDialog
import es.braratra.sdosproject.util.showLegalDialog
import org.koin.android.ext.android.inject

class SplashFragment : BaseFragment() {

    /**
     * Created on first access, which happens in onCreate; ViewModelProviders scopes it to this
     * fragment, so the same instance outlives configuration changes.
     */
    private val viewModel: SplashViewModel by lazy {
        ViewModelProviders.of(this).get(SplashViewModel::class.java)
    }

    private val maintenanceUseCase: MaintenanceUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment itself is the lifecycle owner here, not its view, so the subscription is
        // made once per fragment instance and states arrive only while the fragment is at least
        // started.
        viewModel.state.observe(this, Observer { state ->
            when (state) {
                Loading -> Log.i(SplashFragment::class.java.simpleName, state.javaClass.simpleName)
                ShowMaintenance -> navigateWithDelay(R.id.action_splash_to_maintenance, SPLASH_DELAY)
                ShowCompatibility -> navigateWithDelay(R.id.action_splash_to_compatibility, SPLASH_DELAY)
                GoToNews -> navigateWithDelay(R.id.action_splash_to_news, SPLASH_DELAY)
                is ShowLegal -> {
                    // With no attached activity the dialog is skipped, and its onClose callback
                    // then never runs.
                    activity?.let {
                        it.showLegalDialog(state.legal, state.onClose)
                    }
                }
                is WithoutConnection -> {
                    activity?.let {
                        it.showDialog(state.dialog, state.onClose)
                    }
                }
                is ShowError -> {
                    showError(state.error)
                }
            }
        })
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

}
