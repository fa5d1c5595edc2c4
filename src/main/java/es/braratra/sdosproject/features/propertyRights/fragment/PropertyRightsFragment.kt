/*
 * Shows the property rights list for the year passed in the fragment arguments, driven by states
 * from PropertyRightsViewModel. onCreate sets the view model's list type and observes its state.
 * Loading shows the loader, ShowPropertyRightsList hides it and passes the list to the adapter,
 * and ShowError calls showError. onActivityCreated attaches the adapter to the RecyclerView and
 * then requests the data.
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
import es.braratra.sdosproject.constants.BASIC_PAYMENT_PAGE_PROPERTY
import es.braratra.sdosproject.constants.PARAM__CAMPANYA
import es.braratra.sdosproject.features.propertyRights.adapters.PropertyRightsRecyclerAdapter
import es.braratra.sdosproject.features.propertyRights.state.PropertyRightsState
import es.braratra.sdosproject.features.propertyRights.viewmodel.PropertyRightsViewModel

class PropertyRightsFragment:BaseFragment() {
    /**
     * Read lazily from the arguments. onActivityCreated unwraps it with !!, so a fragment created
     * without PARAM__CAMPANYA throws there.
     */
    private val selectedYear by lazy {
        arguments?.getString(PARAM__CAMPANYA)
    }
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(PropertyRightsViewModel::class.java)
    }
    private val adapter by lazy {
        PropertyRightsRecyclerAdapter()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_property_rights, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any request, because getDataExpedient is only called later, in
        // onActivityCreated.
        viewModel.tipolist = BASIC_PAYMENT_PAGE_PROPERTY
        viewModel.state.observe(this, Observer {
            when{
                it == PropertyRightsState.Loading ->{
                    requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.VISIBLE
                }
                it is PropertyRightsState.ShowPropertyRightsList ->{
                    requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
                    adapter.updateProperty(it.propertyRights)
                }
                it is PropertyRightsState.ShowError ->{
                    showError(it.error)
                }
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter is attached before the request, so a list the observer delivers has a
        // RecyclerView to fill.
        requireView().findViewById<RecyclerView>(R.id.list_cededInLease).adapter = adapter
        viewModel.getDataExpedient(selectedYear!!)

        requireView().findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            activity?.onBackPressed()
        }
    }


}
