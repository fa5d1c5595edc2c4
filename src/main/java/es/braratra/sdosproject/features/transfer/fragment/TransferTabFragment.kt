/*
 * Builds a year picker of tabs linked to a ViewPager, with one entry per year from the current
 * calendar year down to MINIMUM_YEAR. Setup runs in onActivityCreated, after the layout has been
 * inflated, because it finds both widgets through requireView().
 */
package es.braratra.sdosproject.features.transfer.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import es.braratra.sdosproject.R
import es.braratra.sdosproject.constants.MINIMUM_YEAR
import es.braratra.sdosproject.features.transfer.adapters.TabsAdapterTransfer

import java.util.Calendar

class TransferTabFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_transference, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        optionsTabMenu()
    }

    private fun optionsTabMenu() {
        requireView().findViewById<TabLayout>(R.id.list_of_processes__scroll_container_year).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.direct_aid__pager__assigment))
        // This is an inclusive, descending range. If MINIMUM_YEAR is two below the current year,
        // it yields three years, newest first. If MINIMUM_YEAR is above the current year, the
        // range is empty and no tabs are added.
        val list = Calendar.getInstance().get(Calendar.YEAR) downTo MINIMUM_YEAR
        list.forEach {
            requireView().findViewById<TabLayout>(R.id.list_of_processes__scroll_container_year).addTab(requireView().findViewById<TabLayout>(R.id.list_of_processes__scroll_container_year).newTab().setText(it.toString()))
        }
        // The adapter gets the same range as a list, so page order matches tab order.
        // childFragmentManager keeps the page fragments nested inside this one.
        requireView().findViewById<ViewPager>(R.id.direct_aid__pager__assigment).adapter = TabsAdapterTransfer(childFragmentManager, list.toList())
    }
}
