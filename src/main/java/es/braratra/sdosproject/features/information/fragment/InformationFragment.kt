/*
 * Shows the user's information screen and turns InformationViewModel states into UI actions. In
 * onCreate it observes the state: LogOut shows a toast, registers the device with Octopush and
 * navigates to the news destination, while ShowError shows a dialog. onActivityCreated wires the
 * close, exit and modify-PIN buttons and hides the host's menu. That last step casts the activity
 * to NavigationActivity, so hosting the fragment in any other activity throws.
 */
package es.braratra.sdosproject.features.information.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import es.braratra.octopush.OctopushCallback
import es.braratra.octopush.OctopushError
import es.braratra.sdosproject.BaseApplication
import es.braratra.sdosproject.R
import es.braratra.sdosproject.constants.OCTOPUSH_LOG
import es.braratra.sdosproject.features.information.state.InformationState
import es.braratra.sdosproject.features.information.viewmodel.InformationViewModel
import es.braratra.sdosproject.navigation.NavigationActivity
import es.braratra.sdosproject.util.showDialog

class InformationFragment : Fragment() {

    /**
     * Built on first access and scoped to this fragment, so the observer and click handlers share
     * one instance.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(InformationViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_my_info, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observer is bound to the fragment's lifecycle, not the view's, so it is registered
        // once even if the view is rebuilt.
        this.viewModel.state.observe(
            this,
            Observer<InformationState> { state ->
                when(state) {
                    InformationState.LogOut -> {
                        Toast.makeText(activity, "Sesión Cerrada", Toast.LENGTH_SHORT).show()
                        // The register outcome is only logged, and the navigation below runs at
                        // once without waiting for this callback.
                        BaseApplication.getOctopush().registerByDevice(
                            object: OctopushCallback.Empty{
                                override fun onSuccess() {
                                    Log.i(OCTOPUSH_LOG, "Register Success")
                                }

                                override fun onError(octopushError: OctopushError) {
                                    Log.e(OCTOPUSH_LOG, "Register error ${octopushError.description}")
                                }
                            }
                        )
                        this.findNavController().navigate(R.id.newsDestination)
                    }
                    is InformationState.ShowError -> activity?.showDialog(state.error.description)
                }
            }
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // requireView is non-null here because onActivityCreated runs after onCreateView has
        // returned the inflated layout.
        this.requireView().findViewById<ImageView>(R.id.imageClose).setOnClickListener{
            this.activity?.onBackPressed()
        }

        this.requireView().findViewById<TextView>(R.id.info__btn__exit).setOnClickListener {
            // Logging out happens only when the view model later emits LogOut to the observer
            // above.
            this.viewModel.closeSession()
        }

        this.requireView().findViewById<CardView>(R.id.buttonModifyPin).setOnClickListener {
            this.findNavController().navigate(R.id.action_information_to_modify_pin)
        }

        (this.activity as NavigationActivity).hideMenu()

    }
}
