/*
 * Lists retired rights for the campaign chosen in the parent fragment. It observes two view
 * models: the parent's BasicPaymentRightTabViewModel says which campaign is selected, and its own
 * RetiredViewModel loads that campaign's data. Picking a campaign in the adapter goes up to the
 * parent view model, comes back as ShowCampaing, clears the adapter and starts a fetch. The fetch
 * result then fills the adapter with a summary row and the item list.
 */
package es.braratra.sdosproject.features.basicPayment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import es.braratra.sdosproject.R
import es.braratra.sdosproject.base.BaseFragment
import es.braratra.sdosproject.features.basicPayment.adapter.RetiredRecyclerAdapter
import es.braratra.sdosproject.features.basicPayment.state.BasicPaymentState
import es.braratra.sdosproject.features.basicPayment.state.RetiredState
import es.braratra.sdosproject.features.basicPayment.viewmodel.BasicPaymentRightTabViewModel
import es.braratra.sdosproject.features.basicPayment.viewmodel.RetiredViewModel
import es.braratra.sdosproject.model.RetiredVo

class RetiredFragment : BaseFragment() {

    private val viewModel: RetiredViewModel by lazy {
        ViewModelProviders.of(this).get(RetiredViewModel::class.java)
    }

    /**
     * Taken from the parent fragment so selection state is shared with sibling tabs; the !! throws
     * if this fragment is not nested in another fragment.
     */
    internal val parentViewModel: BasicPaymentRightTabViewModel  by lazy {
        ViewModelProviders.of(parentFragment!!).get(BasicPaymentRightTabViewModel::class.java)
    }

    /**
     * The callback clears current rows and reports the chosen campaign to the parent view model,
     * which drives the reload through initParentViewModelListener.
     */
    internal val adapter: RetiredRecyclerAdapter by lazy {
        RetiredRecyclerAdapter(
            {
                adapter.removeData()
                parentViewModel.changeSelectedCampaing(it)
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragemnt_basic_payment_retired, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both observers are registered before the view exists; delivery waits until the fragment
        // is started.
        initViewModelListener()
        initParentViewModelListener()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.listRetired)
            .apply {
                adapter = this@RetiredFragment.adapter
            }
    }

    private fun initViewModelListener() {
        viewModel.state.observe(this, Observer {
            when (it) {
                RetiredState.Loading -> {
                    requireView().findViewById<ProgressBar>(R.id.loader)
                        .visibility = View.VISIBLE
                }
                is RetiredState.ShowAssigment -> {
                    requireView().findViewById<ProgressBar>(R.id.loader)
                        .visibility = View.GONE
                    // A summary row is built from the assignment's right count and total value and
                    // added before the item list.
                    val retired = RetiredVo.DataRetired(
                        it.assigment.numRights,
                        it.assigment.totalValue
                    )
                    adapter.addResume(retired)
                    adapter.updateProperty(it.list)
                }
                is RetiredState.ShowEmpty -> {
                    requireView().findViewById<ProgressBar>(R.id.loader)
                        .visibility = View.GONE
                    adapter.updateProperty(it.list)
                }
                is RetiredState.ShowError -> {
                    requireView().findViewById<ProgressBar>(R.id.loader)
                        .visibility = View.GONE
                    showError(it.error)
                }
            }
        })
    }

    private fun initParentViewModelListener() {
        parentViewModel.state.observe(this, Observer {
            when (it) {
                is BasicPaymentState.ShowCampaing -> {
                    // Clears old rows, fetches the new campaign's data and updates the adapter's
                    // campaign; other parent states are ignored.
                    adapter.removeData()
                    viewModel.getDataExpedient(it.campaing)
                    adapter.updateCampaing(it.campaing)
                }
            }
        })

    }


}
