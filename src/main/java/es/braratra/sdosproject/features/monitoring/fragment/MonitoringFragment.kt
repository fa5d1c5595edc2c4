/*
 * Shows an expandable list made of a title row and two group rows that come from the view model,
 * and redraws it from the view model's state LiveData. Tapping a closed group asks the view model
 * for that group's elements, and the resulting state expands the group with code 1 or code 2.
 * Tapping an open group collapses it in the adapter without a request. The loading state swaps the
 * loader for the list, and rows can open an info dialog built from a pair of strings.
 */
package es.braratra.sdosproject.features.monitoring.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import es.braratra.sdosproject.R
import es.braratra.sdosproject.base.BaseFragment
import es.braratra.sdosproject.features.monitoring.adapters.MonitoringAdapter
import es.braratra.sdosproject.features.monitoring.state.MonitoringState
import es.braratra.sdosproject.features.monitoring.viewmodel.MonitoringViewModel
import es.braratra.sdosproject.model.MonitoringVO
import kotlinx.android.synthetic.main.dialog_monitoring.view.*
import kotlinx.android.synthetic.main.fragment_monitoring.*

class MonitoringFragment : BaseFragment() {

    // Scoped to this fragment, so it survives configuration changes and keeps the same group
    // objects that `elements` holds.
    private val viewModel by lazy { ViewModelProviders.of(this).get(MonitoringViewModel::class.java) }

    // Lazy, so its first use in onActivityCreated builds `elements` and, through it, the view
    // model. Both listeners are plain fields that are set at construction, before that read.
    private val adapter by lazy { MonitoringAdapter(elements, listenerGroup, dialogListener) }

    // A fetch result comes back as a state, not here, and the observer then expands the group.
    private val listenerGroup: (MonitoringVO.GroupVO) -> Unit = { groupVO ->
        if (groupVO.isOpen) {
            adapter.collapseGroup(groupVO)
        } else {
            viewModel.getElements(groupVO)
        }
    }

    private val dialogListener: (Pair<String, String>?) -> Unit = { pair ->
        showMonitoringDialog(pair)
    }

    // The order fixes positions: title first, then the regimen group, then the incident group.
    // Those group objects belong to the view model and are mutated in place later, so both sides
    // see the same open flag and child count.
    private val elements: MutableList<MonitoringVO> by lazy {
        val titleVO = MonitoringVO.TitleVO(getString(R.string.what_is_monitoring))
        mutableListOf<MonitoringVO>(
                titleVO,
                viewModel.groupRegimenVO,
                viewModel.groupIncidentVO)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_monitoring, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Views are looked up through synthetics, so this must run after the layout is inflated.
        monitoring_list.adapter = adapter
        monitoringBtnBack.setOnClickListener {
            activity?.onBackPressed()
        }

        // Tied to viewLifecycleOwner, so the observer goes away with the view, and a new view is
        // handed the latest state again.
        viewModel.state.observe(viewLifecycleOwner, Observer { monitoringState ->
            when (monitoringState) {
                MonitoringState.Loading -> showLoading()

                is MonitoringState.ShowIncidents -> {
                    hideLoading()
                    showIncidents(monitoringState.incidents)
                }

                is MonitoringState.ShowDiagnostics -> {
                    hideLoading()
                    showDiagnostics(monitoringState.diagnostics)
                }

                is MonitoringState.ShowError -> showError(monitoringState.error)

            }
        })
    }

    // The loader and the list are shown one at a time, and loading hides the list entirely.
    private fun showLoading() {
        monitoringLoader.visibility = View.VISIBLE
        monitoring_list.visibility = View.GONE
    }

    private fun hideLoading() {
        monitoringLoader.visibility = View.GONE
        monitoring_list.visibility = View.VISIBLE
    }

    private fun showDiagnostics(diagnostics: List<MonitoringVO>) {
        // group code 1 is the diagnostics group
        val groupVO = elements.filterIsInstance<MonitoringVO.GroupVO>()
            .find { it.code == 1 }

        // The `!!` throws if `elements` holds no group with code 1, so the view model's
        // diagnostics group must keep that code. A recreated view is handed the last state again
        // while the group is still open, so its old rows go first.
        if (groupVO!!.isOpen) adapter.collapseGroup(groupVO)
        groupVO.apply {
            // Tells the adapter how many rows follow the group, e.g. three diagnostics give
            // childCount 3.
            childCount = diagnostics.size
            isOpen = true
        }
        adapter.expandGroup(groupVO, diagnostics)
    }

    private fun showIncidents(incidents: List<MonitoringVO>) {
        // group code 2 is the incidents group
        val groupIncidents = elements.filterIsInstance<MonitoringVO.GroupVO>()
            .find { it.code == 2 }

        // Throws if no group with code 2 is present in `elements`; an open group drops its old
        // rows first, as above.
        if (groupIncidents!!.isOpen) adapter.collapseGroup(groupIncidents)
        groupIncidents.apply {
            childCount = incidents.size
        }
        adapter.expandGroup(groupIncidents, incidents)
    }


    // `first` fills the explanation and `second` the title. With a null pair, the dialog keeps the
    // layout's own texts.
    private fun showMonitoringDialog(pair: Pair<String, String>?) {
        val view = View.inflate(context, R.layout.dialog_monitoring, null)
        val dialog = AlertDialog.Builder(context)
            .setCancelable(true)
            .setView(view)
            .create()

        pair?.apply {
            view.monitoring_dialog_explanation.text = first
            view.monitoring_dialog_title.text = second
        }

        // Besides this button, setCancelable(true) lets back or a tap outside the dialog dismiss
        // it.
        view.dialog_monitoring__btn__close.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

}
