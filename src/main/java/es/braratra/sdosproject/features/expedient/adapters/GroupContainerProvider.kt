/*
 * Function object that returns the transition_container_unexpand ViewGroup from itemView, searched
 * again on each call.
 */
package es.braratra.sdosproject.features.expedient.adapters

import android.view.View
import android.view.ViewGroup
import es.braratra.sdosproject.R

class GroupContainerProvider(val itemView: View) : () -> ViewGroup {
    override fun invoke(): ViewGroup {
       return itemView.findViewById(R.id.transition_container_unexpand)
    }
}
