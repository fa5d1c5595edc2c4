/*
 * Hosts the basic-payment rights tabs: a tab layout bound to a pager whose pages come from
 * TabsAdapterBasicPayment through the child fragment manager. A back button forwards to the
 * activity's back handling.
 */
package es.braratra.sdosproject.features.basicPayment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import es.braratra.sdosproject.R
import es.braratra.sdosproject.features.basicPayment.adapter.TabsAdapterBasicPayment
import es.braratra.sdosproject.features.basicPayment.viewmodel.BasicPaymentRightTabViewModel
import kotlinx.android.synthetic.main.fragment_basic_payment_rights.*

class BasicPaymentRightTabFragment : Fragment() {

    // Resolved from the parent fragment's store, like the shared view model in AssignmentFragment;
    // being lazy, parentFragment!! is checked only on first access.
    private val viewModel: BasicPaymentRightTabViewModel by lazy {
        ViewModelProviders.of(parentFragment!!).get(BasicPaymentRightTabViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_basic_payment_rights, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        optionsTabMenu()
        imgPaymentBack.setOnClickListener { activity?.onBackPressed() }
    }

    private fun optionsTabMenu() {
        // The adapter is built with childFragmentManager so its page fragments are nested under
        // this one. It receives the tab layout's tab count as read at this moment.
        containerBasicPaymentRight.setupWithViewPager(direct_aid__pager__assigment)
        direct_aid__pager__assigment.adapter =
            TabsAdapterBasicPayment(childFragmentManager, containerBasicPaymentRight.tabCount)
    }
}
