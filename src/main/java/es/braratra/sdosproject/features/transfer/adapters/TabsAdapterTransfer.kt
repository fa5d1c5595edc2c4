/*
 * Feeds a pager with one TransferFragment per entry of tabs, built from that number as text. For
 * tabs listOf(3, 7), position 1 gets the title "7" and a fragment created from "7".
 */
package es.braratra.sdosproject.features.transfer.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import es.braratra.sdosproject.features.transfer.fragment.TransferFragment

class TabsAdapterTransfer(
    fm: FragmentManager,
    private var tabs: List<Int>
) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = TransferFragment.newInstance(getPageTitle(position))

    override fun getPageTitle(position: Int): String = tabs[position].toString()

    override fun getCount(): Int = tabs.size
}
