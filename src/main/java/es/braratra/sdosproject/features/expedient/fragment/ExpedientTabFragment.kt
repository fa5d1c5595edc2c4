/*
 * Shows the detail screen for one expedient. It reads the expedient and campaign strings from the
 * fragment arguments and inflates the detail layout. Once the activity is created, it links a
 * TabLayout to a ViewPager whose TabsAdapter gets the tab count and both strings. The back image
 * hands off to the activity's back handling. The header label is filled by formatting the
 * expedient into a string resource.
 */
package es.braratra.sdosproject.features.expedient.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import es.braratra.sdosproject.R
import es.braratra.sdosproject.constants.PARAM__CAMPANYA
import es.braratra.sdosproject.constants.PARAM__EXPEDIENT
import es.braratra.sdosproject.features.expedient.adapters.TabsAdapter

class ExpedientTabFragment : Fragment() {

    /**
     * Read lazily, so the arguments Bundle is first looked at when the value is used, and a
     * missing key gives null.
     */
    private val expedient: String? by lazy {
        arguments?.getString(PARAM__EXPEDIENT)
    }

    private val campanya: String? by lazy {
        arguments?.getString(PARAM__CAMPANYA)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_detail_expedient, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Called here rather than in onCreateView because optionsTabMenu finds its views through
        // requireView(), which needs the inflated view.
        optionsTabMenu()

        requireView().findViewById<ImageView>(R.id.imgExpedientBack).setOnClickListener {
            activity?.onBackPressed()
        }

        requireView().findViewById<TextView>(R.id.listExpedientLabelSolicitude).apply {
            text = String.format(getString(R.string.detail__expedient), expedient)
        }
    }

    private fun optionsTabMenu() {
        requireView().findViewById<TabLayout>(R.id.containerExpedient).apply {
            setupWithViewPager(requireView().findViewById(R.id.direct_aid__pager__expedient) as ViewPager?)
        }

        // Both arguments must be present, since a null expedient or campaign throws a
        // NullPointerException through !!.
        requireView().findViewById<ViewPager>(R.id.direct_aid__pager__expedient).adapter = TabsAdapter(childFragmentManager,
                requireView().findViewById<TabLayout>(R.id.containerExpedient).tabCount,
                expedient!!, campanya!!)
    }



}
