/*
 * Shows cession communications for the chosen campaign in a RecyclerView, with a loader and error
 * display. Picking a campaign in the adapter runs campaingListener, which clears the list and
 * passes the campaign to the parent fragment's BasicPaymentRightTabViewModel. When that view model
 * emits ShowCampaing, the fragment clears the list again, asks CessionViewModel for that
 * campaign's data and passes the campaign to the adapter. CessionViewModel's Loading,
 * ShowAssigment and ShowError states then drive the loader and the list contents. Clicking an item
 * opens the communication detail screen with that item's request id, transferor and assignee.
 */
package es.braratra.sdosproject.features.basicPayment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import es.braratra.sdosproject.R
import es.braratra.sdosproject.base.BaseFragment
import es.braratra.sdosproject.constants.PARAM__CEDENTE
import es.braratra.sdosproject.constants.PARAM__CESIONRAIO
import es.braratra.sdosproject.constants.PARAM__ID_SOLICITUD
import es.braratra.sdosproject.features.basicPayment.adapter.ComunicationRecyclerAdapter
import es.braratra.sdosproject.features.basicPayment.state.BasicPaymentState
import es.braratra.sdosproject.features.basicPayment.state.CessionState
import es.braratra.sdosproject.features.basicPayment.viewmodel.BasicPaymentRightTabViewModel
import es.braratra.sdosproject.features.basicPayment.viewmodel.CessionViewModel

class CessionFragment : BaseFragment() {

    private val viewModel: CessionViewModel by lazy {
        ViewModelProviders.of(this).get(CessionViewModel::class.java)
    }

    /**
     * Taken from the parent fragment's ViewModel store, so this is the parent's instance rather
     * than a new one. parentFragment!! throws if this fragment is not nested inside another
     * fragment.
     */
    private val parentViewModel: BasicPaymentRightTabViewModel by lazy {
        ViewModelProviders.of(parentFragment!!).get(BasicPaymentRightTabViewModel::class.java)
    }


    /**
     * The first lambda handles item clicks. It navigates by raw action id with a hand-built Bundle
     * instead of using the generated directions, so the detail screen receives three keys.
     */
    private val adapter: ComunicationRecyclerAdapter by lazy {
        ComunicationRecyclerAdapter({
            val bundle = Bundle().apply {
                putString(PARAM__ID_SOLICITUD, it.idSolicitude)
                putString(PARAM__CEDENTE, it.transferor)
                putString(PARAM__CESIONRAIO, it.assignee)
            }
            findNavController().navigate(R.id.action_basicPaymentRightDestination_to_comunicationDetailDestination, bundle)
        }, campaingListener)
    }

    /**
     * The adapter and this listener refer to each other. This works because the adapter is lazy
     * and is built only on first access, after this property has been initialized.
     */
    private val campaingListener: (String) -> Unit = { campaing ->
        adapter.removeData()
        parentViewModel.changeSelectedCampaing(campaing)
    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_payment_basic_comunication, container, false)
    }

    /**
     * Observers are registered before the view exists. LiveData delivers only once the fragment is
     * started, and by then the view!! calls inside the callbacks have a view to use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModelListener()
        initParentViewModelListener()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Attaching the adapter here is the first access to the lazy adapter, so both listeners
        // are bound at this point.
        view!!.findViewById<RecyclerView>(R.id.listComunication).adapter = adapter
    }

    private fun initViewModelListener() {
        viewModel.state.observe(this, Observer {

            when (it) {
                // Loading only shows the loader, and rows already in the list stay visible.
                CessionState.Loading -> view!!.findViewById<ProgressBar>(R.id.loader).visibility = View.VISIBLE
                is CessionState.ShowAssigment -> {
                    adapter.updateProperty(it.list)
                    view!!.findViewById<ProgressBar>(R.id.loader).visibility = View.GONE

                }
                is CessionState.ShowError -> {
                    view!!.findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
                    showError(it.error)
                }
            }
        })
    }

    private fun initParentViewModelListener() {
        parentViewModel.state.observe(this, Observer {
            // Only ShowCampaing is handled; any other parent state is ignored.
            when (it) {
                is BasicPaymentState.ShowCampaing -> {
                    // Clearing before the new request means rows from the previous campaign do not
                    // stay on screen while the new data loads.
                    adapter.removeData()
                    viewModel.getDataExpedient(it.campaing)
                    adapter.updateCampaing(it.campaing)
                }
            }
        })

    }
}
