/*
 * Shows a menu of four buttons and turns each tap into navigation. A tap calls the view model's
 * navigateTo with an enum value. The view model publishes a state through LiveData, and the
 * observer registered in onCreate maps that state to an action or destination id on the host's
 * NavController. onCreate runs before the view exists, so the observer is in place before any
 * click can happen.
 */
package es.braratra.sdosproject.features.singleRequest.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import es.braratra.sdosproject.R
import es.braratra.sdosproject.features.singleRequest.enums.NavigationSingleRequest
import es.braratra.sdosproject.features.singleRequest.state.SingleRequestState
import es.braratra.sdosproject.features.singleRequest.viewmodel.SingleRequestViewModel

class SingleRequestFragment: Fragment() {

    // Navigation is driven by the host fragment, not by this fragment itself
    private val navController: NavController by lazy {
        // This is resolved only on the first navigation. Either !! throws if the fragment has no
        // manager or no fragment with that id is present.
        fragmentManager!!.findFragmentById(R.id.navFragmentHost)!!.findNavController()
    }

    private val viewModel by lazy {
        // The view model is scoped to this fragment, so the same instance comes back when the
        // fragment is recreated after a configuration change.
        ViewModelProviders.of(this).get(SingleRequestViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_request_menu, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Allegations navigates to a destination id rather than an action id. States other than
        // the four GoTo objects are ignored by this observer.
        viewModel.state.observe(this, Observer { state ->
            when (state) {
                is SingleRequestState.GoToSingleRequest -> navController.navigate(
                    R.id.action_singleRequest_to_expedientListDestination)
                is SingleRequestState.GoToBasicPayment -> navController.navigate(R.id.action_singleRequest_to_basicPaymentRightDestination)
                is SingleRequestState.GoToAllegations -> navController.navigate(R.id.maintenanceDestination)
                is SingleRequestState.GoToMonitoring -> navController.navigate(R.id.action_singleRequest_to_monitoringDestination)
            }
        } )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // view is non-null here because onActivityCreated runs after onCreateView has returned the
        // inflated layout. Each button sends exactly one enum value.
        view!!.findViewById<ConstraintLayout>(R.id.btnSingleRequest).setOnClickListener {
            viewModel.navigateTo(NavigationSingleRequest.SINGLEREQUEST)
        }
        view!!.findViewById<ConstraintLayout>(R.id.btnBasicPaymentRight).setOnClickListener {
            viewModel.navigateTo(NavigationSingleRequest.BASICPAYMENTRIGHTS)
        }
        view!!.findViewById<ConstraintLayout>(R.id.btnAllegations).setOnClickListener {
            viewModel.navigateTo(NavigationSingleRequest.ALLEGATIONS)
        }
        view!!.findViewById<ConstraintLayout>(R.id.btnMonitoring).setOnClickListener {
            viewModel.navigateTo(NavigationSingleRequest.MONITORING)
        }
    }

}
