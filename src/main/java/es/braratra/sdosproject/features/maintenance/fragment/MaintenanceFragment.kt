/*
 * Keeps the maintenance screen in step with MaintenanceViewModel. A loader shows while a check
 * runs, the retry container shows otherwise, and GoToSplash leaves for the splash screen. State is
 * observed from onCreate, and the retry button is wired in onActivityCreated to call
 * checkMaintenance, which feeds new states back through the same observer.
 */
package es.braratra.sdosproject.features.maintenance.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import es.braratra.sdosproject.R
import es.braratra.sdosproject.base.BaseFragment
import es.braratra.sdosproject.features.maintenance.state.MaintenanceState
import es.braratra.sdosproject.features.maintenance.viewmodel.MaintenanceViewModel

class MaintenanceFragment : BaseFragment() {

    private val viewModel: MaintenanceViewModel by lazy {
        ViewModelProviders.of(this)[MaintenanceViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LiveData delivers only while this fragment is started, which comes after onCreateView,
        // so view!! is already set here. The first value delivered is the ShowMaintenance set in
        // the view model's init.
        viewModel.state.observe(this, Observer { state ->
            when (state) {
                MaintenanceState.Loading ->  { view!!.findViewById<ProgressBar>(R.id.loader).visibility = View.VISIBLE; view!!.findViewById<FrameLayout>(R.id.containerRetry).visibility = View.GONE }
                MaintenanceState.ShowMaintenance ->  { view!!.findViewById<ProgressBar>(R.id.loader).visibility = View.GONE; view!!.findViewById<FrameLayout>(R.id.containerRetry).visibility = View.VISIBLE }
                MaintenanceState.GoToSplash -> findNavController().navigate(R.id.action_maintenance_to_splash)
                is MaintenanceState.ShowError ->  { view!!.findViewById<ProgressBar>(R.id.loader).visibility = View.GONE; view!!.findViewById<FrameLayout>(R.id.containerRetry).visibility = View.VISIBLE; showError(state.error) }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_maintenance, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<TextView>(R.id.buttonRetry).setOnClickListener(View.OnClickListener { viewModel.checkMaintenance() })
    }
}
