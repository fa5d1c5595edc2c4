/*
 * Click listener that passes its fixed group to the callback on every click, whichever view was
 * clicked.
 */
package es.braratra.sdosproject.features.expedient.adapters

import android.view.View
import es.braratra.sdosproject.model.ExpedientVo

class GroupBindClickListener(private val listener: (ExpedientVo.Group) -> Unit, private val group: ExpedientVo.Group) : View.OnClickListener {
    override fun onClick(view: View) {
        listener(group)
    }

}
