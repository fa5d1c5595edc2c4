/*
 * Shows one year's property-rights list. onCreate sets the fragment-scoped
 * PropertyRightsViewModel's tipolist and subscribes to its state, and onActivityCreated attaches
 * the adapter and starts the request. Loading shows the progress bar, a list result hides it and
 * passes the rows to the adapter, and an error goes to the base class's showError. The observer is
 * registered before the request starts, so it receives every state the request produces.
 */
package es.braratra.sdosproject.features.propertyRights.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import es.braratra.sdosproject.R
import es.braratra.sdosproject.base.BaseFragment
import es.braratra.sdosproject.constants.BASIC_PAYMENT_PAGE_ADQUIRED
import es.braratra.sdosproject.constants.PARAM__CAMPANYA
import es.braratra.sdosproject.features.propertyRights.adapters.PropertyRightsRecyclerAdapter
import es.braratra.sdosproject.features.propertyRights.state.PropertyRightsState
import es.braratra.sdosproject.features.propertyRights.viewmodel.PropertyRightsViewModel

class AdquiredLeaseFragment : BaseFragment() {


    /**
     * Scoped to this fragment, so the same instance, with its tipolist and state, comes back after
     * a configuration change; it is first created when onCreate touches it.
     */
    private val viewModel: PropertyRightsViewModel by lazy {
        ViewModelProviders.of(this).get(PropertyRightsViewModel::class.java)
    }

    /**
     * Read once; null when the fragment has no arguments or nothing is stored under that key.
     */
    private val selectedYear: String? by lazy {
        arguments?.getString(PARAM__CAMPANYA)
    }

    private val adapter: PropertyRightsRecyclerAdapter by lazy {
        PropertyRightsRecyclerAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_adquired_lease, container, false)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned in every onCreate, ahead of getDataExpedient in onActivityCreated, so the
        // request always runs with this value set.
        viewModel.tipolist=BASIC_PAYMENT_PAGE_ADQUIRED
        super.onCreate(savedInstanceState)


        viewModel.state.observe(this, Observer { state ->
            when (state) {
                PropertyRightsState.Loading -> {
                    val loader = view!!.findViewById<ProgressBar>(R.id.loader)
                    loader.visibility = View.VISIBLE

                }
                is PropertyRightsState.ShowPropertyRightsList -> {
                    val loader = view!!.findViewById<ProgressBar>(R.id.loader)
                    loader.visibility = View.GONE
                    adapter.updateProperty(state.propertyRights)

                }
                is PropertyRightsState.ShowError -> showError(state.error)
            }
        })

    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<RecyclerView>(R.id.list_cededInLease).adapter = adapter

        // A null selectedYear becomes the text "null" through toString, so the request always gets
        // a string.
        viewModel.getDataExpedient(
                 selectedYear.toString())

        view!!.findViewById<ImageView>(R.id.imageBack)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View) {
                    activity?.onBackPressed()
                }

            })
    }


}
