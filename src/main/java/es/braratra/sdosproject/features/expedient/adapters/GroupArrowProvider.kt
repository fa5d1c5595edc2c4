/*
 * Function object that returns the detailImgLineHelp ImageView from itemView, looked up again on
 * every call.
 */
package es.braratra.sdosproject.features.expedient.adapters

import android.view.View
import android.widget.ImageView
import es.braratra.sdosproject.R

class GroupArrowProvider(val itemView: View) : () -> ImageView {
    override fun invoke(): ImageView {
        return itemView.findViewById(R.id.detailImgLineHelp)
    }
}
