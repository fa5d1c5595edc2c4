/*
 * Shows a basic-payment assignment summary for one campaign year: its rights count and euro total,
 * plus loading, empty and error states. The year lives in a view model shared through the parent
 * fragment. Both the year picker and the delayed startup default push the year there. This
 * fragment's observer of that shared state stores the year and asks its own view model for the
 * matching expedient. Its own view model then emits loading, data, error or navigation states,
 * which the second observer turns into group visibility or a navigation carrying the stored year.
 */
package es.braratra.sdosproject.features.basicPayment.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import es.braratra.sdosproject.R
import es.braratra.sdosproject.base.BaseFragment
import es.braratra.sdosproject.constants.PARAM__CAMPANYA
import es.braratra.sdosproject.domainlayer.core.Error
import es.braratra.sdosproject.domainlayer.model.AssignmentBo
import es.braratra.sdosproject.features.basicPayment.enums.NavigationRights
import es.braratra.sdosproject.features.basicPayment.state.AssignmentState
import es.braratra.sdosproject.features.basicPayment.state.BasicPaymentState
import es.braratra.sdosproject.features.basicPayment.viewmodel.AssigmentViewModel
import es.braratra.sdosproject.features.basicPayment.viewmodel.BasicPaymentRightTabViewModel
import es.braratra.sdosproject.util.showNumberPickerDialog
import es.braratra.sdosproject.util.toEuroCurrency
import es.braratra.sdosproject.util.toRightNumber
import kotlinx.android.synthetic.main.fragment_assigment.*
import java.util.Calendar

class AssignmentFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so it holds only this screen's expedient and navigation state.
     */
    private val viewModel: AssigmentViewModel by lazy {
        ViewModelProviders.of(this).get(AssigmentViewModel::class.java)
    }

    /**
     * Fetched from the parent fragment's store so the selected campaign is shared with other
     * fragments under that parent; parentFragment!! throws on first access if this fragment is not
     * nested.
     */
    internal val parentViewModel: BasicPaymentRightTabViewModel by lazy {
        ViewModelProviders.of(parentFragment!!).get(BasicPaymentRightTabViewModel::class.java)
    }

    /**
     * Last campaign year received from the shared state; null until the first ShowCampaing
     * arrives, and read by initYear and by the navigation bundles.
     */
    private var selectedYear: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_assigment, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers use the fragment as lifecycle owner, and LiveData delivers to them only once
        // the fragment is started, which follows onActivityCreated, so the synthetic views they
        // touch already exist.
        initViewModelListener()
        initParentViewModelListener()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initListeners()
        initYear()
    }

    private fun initYear() {
        // Deferred 100 ms on the current thread's looper. A year already stored wins over the
        // current calendar year, so a year picked earlier survives a view rebuild instead of
        // resetting to the current year.
        Handler().postDelayed({
            val year = selectedYear ?: Calendar.getInstance().get(Calendar.YEAR).toString()
            parentViewModel.changeSelectedCampaing(year)
        }, 100)
    }

    private fun initListeners() {
        btnFragmentBasicContainerProperty.setOnClickListener { viewModel.navigateTo(NavigationRights.PROPERTYRIGHTS) }
        btnFragmentBasicContainerCeded.setOnClickListener { viewModel.navigateTo(NavigationRights.ASSIGNEDRIGHTS) }
        btnFragmentBasicContainerAcquired.setOnClickListener { viewModel.navigateTo(NavigationRights.ACQUIREDRIGHTS) }
        labelYearSelected.setOnClickListener {
            activity?.let {
                // The inner it is the picked number, shadowing the activity; it is sent to the
                // shared view model as text rather than written straight to the label.
                it.showNumberPickerDialog {
                    parentViewModel.changeSelectedCampaing(it.toString())
                }
            }
        }
    }

    private fun initParentViewModelListener(){
        parentViewModel.state.observe(this, Observer {
            // States other than ShowCampaing are ignored by this observer.
            when (it) {
                is BasicPaymentState.ShowCampaing -> {
                    selectedYear = it.campaing
                    // Each new year triggers a fresh fetch. The label is set only here, so the
                    // picker and initYear both reach the screen through the same shared-state
                    // path.
                    viewModel.getDataExpedient(selectedYear!!)
                    labelYearSelected.text = selectedYear
                }
            }
        })
    }

    private fun initViewModelListener() {
        viewModel.state.observe(this, Observer {
            when (it) {
                // Only the loader stays visible while a fetch runs.
                AssignmentState.Loading -> {
                    loader.visibility = View.VISIBLE
                    group_ex.visibility = View.GONE
                    group_empty.visibility = View.GONE
                    group_unexpanded.visibility = View.GONE
                }
                AssignmentState.GoToPropertyRights -> {

                    // Each navigation branch puts the stored year under PARAM__CAMPANYA, so the
                    // next screen opens on the same campaign.
                    val bundle = Bundle().apply {
                        putString(PARAM__CAMPANYA, selectedYear)
                    }

                    findNavController().navigate(
                        R.id.action_basicPaymentRightDestination_to_propertyRightsDestination,
                        bundle
                    )
                }
                AssignmentState.GoToAssignedRights -> {
                    val bundle = Bundle().apply {
                        putString(PARAM__CAMPANYA, selectedYear)
                    }

                    findNavController().navigate(
                        R.id.action_basicPaymentRightDestination_to_cededLeaseDestination,
                        bundle
                    )
                }
                AssignmentState.GoToAcquiredRights -> {
                    val bundle = Bundle().apply {
                        putString(PARAM__CAMPANYA, selectedYear)
                    }

                    findNavController().navigate(
                        R.id.action_basicPaymentRightDestination_to_adquiredLeaseDestination,
                        bundle
                    )
                }
                is AssignmentState.ShowAssignment -> {
                    loader.visibility = View.GONE
                    group_ex.visibility = View.VISIBLE
                    group_empty.visibility = View.GONE
                    // group_unexpanded is shown only when data arrives; the error branch hides it.
                    group_unexpanded.visibility = View.VISIBLE

                    showExpedientDetail(it.expedient)
                }
                is AssignmentState.ShowError -> {
                    loader.visibility = View.GONE
                    group_ex.visibility = View.VISIBLE
                    // A 404 from the API shows the empty state instead of an error
                    if (it.error is Error.Api && it.error.code == "404") {
                        group_empty.visibility = View.VISIBLE
                    } else {
                        // Any other failure goes to the base fragment's showError, and the empty
                        // group is not shown.
                        showError(it.error)
                    }
                    group_unexpanded.visibility = View.GONE

                }
            }
        })
    }

    private fun showExpedientDetail(expedient: AssignmentBo) {
        // Only numRights and totalValue are shown, formatted by the shared extension helpers.
        fragmentBasicLabelNumTax.text = expedient.numRights.toRightNumber()
        fragmentBasicLabelImportNum.text = expedient.totalValue.toEuroCurrency()

    }

}
