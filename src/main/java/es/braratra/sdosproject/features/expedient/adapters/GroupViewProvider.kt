/*
 * Function object that returns itemView's child with id view, found again on each call.
 */
package es.braratra.sdosproject.features.expedient.adapters

import android.view.View
import es.braratra.sdosproject.R

class GroupViewProvider (val itemView: View) : () -> View {
    override fun invoke(): View {
        return itemView.findViewById(R.id.view)
    }
}
