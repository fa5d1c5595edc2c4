/*
 * Shows the detail of one cession request as an expandable list with two group headers, the
 * assignee and the basic expedient data. A tap on a closed header asks DetailCessionViewModel for
 * that group's rows. The view model answers by emitting a DetailCessionState, and the observer set
 * up in onCreate turns each state into an adapter change and loader/list visibility. The list of
 * rows is shared with ComunicationDetailRecyclerAdapter and holds the two group rows from the view
 * model. onActivityCreated attaches the adapter and then starts the first load.
 */
package es.braratra.sdosproject.features.basicPayment.fragment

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
import es.braratra.sdosproject.constants.PARAM__CEDENTE
import es.braratra.sdosproject.constants.PARAM__CESIONRAIO
import es.braratra.sdosproject.constants.PARAM__ID_SOLICITUD
import es.braratra.sdosproject.features.basicPayment.adapter.ComunicationDetailRecyclerAdapter
import es.braratra.sdosproject.features.basicPayment.state.DetailCessionState
import es.braratra.sdosproject.features.basicPayment.viewmodel.DetailCessionViewModel
import es.braratra.sdosproject.model.DetailCessionVo

class DetailCessionFragment : BaseFragment() {

    /**
     * Read lazily from the fragment arguments on first use, which happens in onActivityCreated;
     * each value is null when its key is absent.
     */
    private val idSolicitud: String? by lazy {
        arguments?.getString(PARAM__ID_SOLICITUD)
    }

    private val cedente: String? by lazy {
        arguments?.getString(PARAM__CEDENTE)
    }

    private val cesionario: String? by lazy {
        arguments?.getString(PARAM__CESIONRAIO)
    }

    /**
     * Scoped to this fragment, so its group objects and state survive configuration changes along
     * with the view model.
     */
    private val viewModel: DetailCessionViewModel by lazy {
        ViewModelProviders.of(this).get(DetailCessionViewModel::class.java)
    }


    /**
     * Toggles a header: an open group is collapsed locally, while a closed one triggers a fetch
     * whose result later arrives as ShowListComunication or ShowListAssignee and is expanded
     * there.
     */
    private val listenerGroup: (DetailCessionVo.Group) -> Unit = { group ->
        if (group.isOpen) adapter.collapseGroup(group) else viewModel.getElements(group)
    }

    private val adapter: ComunicationDetailRecyclerAdapter by lazy {
        ComunicationDetailRecyclerAdapter(elements, listenerGroup)
    }

    /**
     * Starts with exactly two rows, assignee first and basic expedient second; the same group
     * instances are later passed to expandGroup and removeGroup to locate them.
     */
    private val elements: MutableList<DetailCessionVo> by lazy {
        mutableListOf(
            viewModel.groupAssignee, viewModel.groupDataBasicExpedient
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_btn_comunication, container, false)

    private fun showExpedientDetail(detailExpedient: DetailCessionVo.DetailCession) {
        adapter.addElement(detailExpedient)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Most branches reach the view through requireView; LiveData delivers to a lifecycle owner
        // only while it is started, by which point the view exists.
        viewModel.state.observe(this, Observer {
            when (it) {
                DetailCessionState.Loading -> {
                    requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.listDetailCession).visibility =
                        View.GONE
                }
                is DetailCessionState.ShowListComunication -> {
                    showIncident(it.list)
                    requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.listDetailCession).visibility =
                        View.VISIBLE
                }
                is DetailCessionState.ShowListAssignee -> {
                    showAssignee(it.list)
                    requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.listDetailCession).visibility =
                        View.VISIBLE
                }
                is DetailCessionState.ShowComunication -> {
                    // The cast requires the emitted communication to be a DetailCession; any other
                    // subtype throws ClassCastException.
                    showExpedientDetail(
                        it.comunicatio as DetailCessionVo.DetailCession
                    )
                    requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.listDetailCession).visibility =
                        View.VISIBLE

                }
                is DetailCessionState.HideAssigneeGroup -> hideAssigneeGroup()
                is DetailCessionState.ShowError -> showError(it.error)
            }

        })
    }

    private fun showIncident(list: List<DetailCessionVo>) {
        adapter.expandGroup(viewModel.groupDataBasicExpedient, list)
    }

    private fun showAssignee(list: List<DetailCessionVo>) {
        adapter.expandGroup(viewModel.groupAssignee, list)
    }

    /**
     * Removes the assignee header, leaving only the basic expedient group in the list.
     */
    private fun hideAssigneeGroup() {
        adapter.removeGroup(viewModel.groupAssignee)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.listDetailCession).adapter = adapter
        requireView().findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            activity?.onBackPressed()
        }
        // Missing names fall back to empty strings; they are passed before the fetch so the view
        // model has them when the data arrives.
        viewModel.setCedenteAndCesionario(cedente ?: "", cesionario ?: "")
        viewModel.getDataExpedient(idSolicitud.toString())
    }


}
