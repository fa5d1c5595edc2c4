/*
 * Lists expedients from ListExpedientViewModel in a RecyclerView and opens the detail screen for
 * the item that is tapped. The fragment observes the view model's state and switches between a
 * visible loader, the filled list, and an error passed to showError. Lists are fed into a lazily
 * created ExpedientRecyclerAdapter, which is attached to the RecyclerView in onActivityCreated.
 * Row taps reach onExpedientPressed, which navigates with the item's name and campaign as
 * arguments.
 */
package es.braratra.sdosproject.features.expedient.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import es.braratra.sdosproject.R
import es.braratra.sdosproject.base.BaseFragment
import es.braratra.sdosproject.constants.PARAM__CAMPANYA
import es.braratra.sdosproject.constants.PARAM__EXPEDIENT
import es.braratra.sdosproject.features.expedient.adapters.ExpedientRecyclerAdapter
import es.braratra.sdosproject.features.expedient.state.ListExpedientState
import es.braratra.sdosproject.features.expedient.viewmodel.ListExpedientViewModel
import es.braratra.sdosproject.model.ExpedientListVo

class ListExpedientFragment : BaseFragment() {

    /**
     * ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance is
     * returned for as long as the fragment's ViewModelStore lives.
     */
    private val viewModel: ListExpedientViewModel by lazy { ViewModelProviders.of(this).get(ListExpedientViewModel::class.java) }

    private val expedientRecyclerAdapter: ExpedientRecyclerAdapter by lazy {
        // Passing onExpedientPressed as a function reference routes every row tap back into this
        // fragment.
        ExpedientRecyclerAdapter(::onExpedientPressed)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list_expedient, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.state.observe(this, Observer { state->
            when(state){
                ListExpedientState.Loading -> {
                    requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.listExpedient).visibility = View.GONE
                }
                is ListExpedientState.ShowExpedientList -> {
                    requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.listExpedient).visibility = View.VISIBLE
                    expedientRecyclerAdapter.updateExpedients(state.expedient)
                }
                is ListExpedientState.ShowError -> {
                    requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
                    // Only the loader is hidden on error, and the list keeps whatever visibility
                    // the previous state left it with.
                    showError(state.error)
                }
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.listExpedient).adapter = expedientRecyclerAdapter
        requireView().findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun onExpedientPressed(item: ExpedientListVo){
        val action = Bundle()
        // These are the keys ExpedientTabFragment reads, and it needs both of them to be non-null.
        action.putString(PARAM__EXPEDIENT,item.name)
        action.putString(PARAM__CAMPANYA,item.campaign)
        findNavController().navigate(R.id.action_detail_expedient,action)


    }
}
