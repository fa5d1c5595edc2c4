package es.braratra.sdosproject.features.expedient.adapters

import android.content.Context
import android.view.View
import es.braratra.sdosproject.R

/**
 * This class is an implementation of [View.OnClickListener] delegated on [ExpedientDetailRecyclerAdapter]
 * Its purpose is listening and handling click events on Aut In
 */
class DetailPaymentAutClickListener(private val listenerDialog: (Triple<String, String, Boolean>) -> Unit,
                                    private val context: Context) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Passes title, message and false as the third element; the dialog listener decides what
        // the flag means.
        listenerDialog(Triple(context.getString(R.string.dialog__Aut), context.getString(R.string.dialog_import_aut), false))
    }
}
