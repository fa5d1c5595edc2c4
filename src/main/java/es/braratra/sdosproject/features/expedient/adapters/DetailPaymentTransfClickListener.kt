/*
 * Click listener that ignores the clicked view and passes the dialog callback a Triple of two
 * resource strings and false.
 */
package es.braratra.sdosproject.features.expedient.adapters

import android.content.Context
import android.view.View
import es.braratra.sdosproject.R

class DetailPaymentTransfClickListener(private val listenerDialog: (Triple<String, String, Boolean>) -> Unit,
                                       private val context: Context) : View.OnClickListener {
    override fun onClick(p0: View?) {
        listenerDialog(Triple(context.getString(R.string.dialog__transf), context.getString(R.string.detail__import_transf), false))
    }

}
