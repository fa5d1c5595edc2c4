/*
 * Supplies the fragments and tab titles for the basic payment pager. getCount returns the tab
 * count given to the constructor. getItem and getPageTitle both map a page index through the
 * navigation constants, to a new fragment and to a string resource read from the application
 * instance.
 */
package es.braratra.sdosproject.features.basicPayment.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import es.braratra.framework.core.CoreApplication
import es.braratra.sdosproject.R
import es.braratra.sdosproject.features.basicPayment.fragment.AssignmentFragment
import es.braratra.sdosproject.features.basicPayment.fragment.CessionFragment
import es.braratra.sdosproject.features.basicPayment.fragment.RetiredFragment

class TabsAdapterBasicPayment(
    fm: FragmentManager,
    private var totalTabs: Int
) : FragmentStatePagerAdapter(fm) {

    /**
     * Page indexes shared by getItem and getPageTitle: index 1 gives RetiredFragment with the
     * withdrawal title, and index 2 gives CessionFragment.
     */
    object navigation {
        const val BASIC_PAYMENT_PAGE_ASSIGNMENT = 0
        const val BASIC_PAYMENT_PAGE_TRACING = 1
        const val BASIC_PAYMENT_PAGE_RETIREMENT = 2
    }

    override fun getCount(): Int {
        return totalTabs
    }

    /**
     * Creates a new fragment on each call. Any index other than 0 or 1 yields CessionFragment, so
     * a totalTabs above 3 repeats that page.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            navigation.BASIC_PAYMENT_PAGE_ASSIGNMENT -> AssignmentFragment()
            navigation.BASIC_PAYMENT_PAGE_TRACING -> RetiredFragment()
            else -> CessionFragment()
        }
    }

    /**
     * Indexes outside 0 to 2 get an empty title.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            navigation.BASIC_PAYMENT_PAGE_ASSIGNMENT -> CoreApplication.instance.getString(R.string.detail__comunications)
            navigation.BASIC_PAYMENT_PAGE_TRACING -> CoreApplication.instance.getString(R.string.detail__withdrawal)
            navigation.BASIC_PAYMENT_PAGE_RETIREMENT -> CoreApplication.instance.getString(R.string.detail__comunication)
            else -> {
                ""
            }
        }
    }


}
