/*
 * Supplies a pager with totalTabs pages, each a new DetailDataExpedientFragment built from the
 * same expedient and campaing strings and titled with the same string resource.
 */
package es.braratra.sdosproject.features.expedient.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import es.braratra.framework.core.CoreApplication
import es.braratra.sdosproject.R
import es.braratra.sdosproject.features.expedient.fragment.DetailDataExpedientFragment

class TabsAdapter(fm: FragmentManager, private var totalTabs: Int, private val expedient: String, private val campaing: String) : FragmentStatePagerAdapter(fm) {

    /**
     * The position is ignored, so every page shows the same content.
     */
    override fun getItem(position: Int): Fragment = DetailDataExpedientFragment.newInstance(expedient,campaing)

    override fun getPageTitle(position: Int): CharSequence = CoreApplication.instance.getString(R.string.detail__direct_aid)

    override fun getCount(): Int = totalTabs
}
