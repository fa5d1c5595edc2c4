/*
 * Shows a screen that tells the user the app is out of date, with two buttons. Update opens the
 * store page for this package and then closes the app. Exit closes the app straight away. Both
 * paths end in closeApp, which finishes this activity's task affinity.
 */
package es.braratra.sdosproject.features.compatible.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import es.braratra.sdosproject.R

/**
 * [Fragment] that inform to the uses that his/her application is obsolete.
 *
 */
class CompatibilityFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_compatility, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<TextView>(R.id.buttonUpdate).setOnClickListener {
            try {
                // First tries the first store URI resource, formatted with this package name. If
                // no installed activity can handle it, the ActivityNotFoundException sends control
                // to the second URI resource.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.compatibility__uri_play_store_app, activity?.packageName))))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.compatibility__uri_play_store_web, activity?.packageName))))
            }
            closeApp()
        }
        view!!.findViewById<TextView>(R.id.buttonExit).setOnClickListener { closeApp() }
    }

    /**
     * Kill application task
     */
    private fun closeApp() {
        when {
            // finishAffinity closes this activity and the ones below it that share its affinity; a
            // detached fragment, where activity is null, does nothing.
            activity != null -> ActivityCompat.finishAffinity(activity!!)
        }
    }
}
