/*
 * Function object that returns the detail__label__line_help TextView from itemView; it runs
 * findViewById on every call.
 */
package es.braratra.sdosproject.features.expedient.adapters

import android.view.View
import android.widget.TextView
import es.braratra.sdosproject.R

class GroupTitleProvider(val itemView: View) : () -> TextView{
    override fun invoke(): TextView {
        return  itemView.findViewById(R.id.detail__label__line_help)
    }
}
