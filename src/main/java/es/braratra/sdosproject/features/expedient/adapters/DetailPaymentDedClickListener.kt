package es.braratra.sdosproject.features.expedient.adapters

import android.content.Context
import android.view.View
import es.braratra.sdosproject.R

/**
 * This class is an implementation of [View.OnClickListener] delegated on [ExpedientDetailRecyclerAdapter]
 * Its purpose is listening and handling click events on Ded In
 */
class DetailPaymentDedClickListener(private val listenerDialog: (Triple<String, String, Boolean>) -> Unit,
                                    private val context: Context) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Same shape as the other payment listeners: title, message and false, all read from
        // resources on each click.
        listenerDialog(Triple(context.getString(R.string.dialog__ded), context.getString(R.string.detail__import_ded), false))
    }
}
