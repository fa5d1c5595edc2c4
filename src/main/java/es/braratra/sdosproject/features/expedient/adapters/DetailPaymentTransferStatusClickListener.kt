package es.braratra.sdosproject.features.expedient.adapters

import android.content.Context
import android.view.View
import es.braratra.sdosproject.R
import es.braratra.sdosproject.model.ExpedientVo

/**
 * This class is an implementation of [View.OnClickListener] delegated on [ExpedientDetailRecyclerAdapter]
 * Its purpose is listening and handling click events on trasfer Status not In
 */
class DetailPaymentTransferStatusClickListener(private val data: ExpedientVo.ExpedientInfoPaymentVo,
                                               private val listenerDialog: (Triple<String, String, Boolean>) -> Unit,
                                               private val context: Context) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // The flag is the inverse of trasnferDev: an accepted transfer sends false, a returned one
        // sends true, both with the payment's own message.
        if (data.trasnferDev) listenerDialog(Triple(data.mesage, context.getString(R.string.detail__transfer_acepted), false))
        else listenerDialog(Triple(data.mesage, context.getString(R.string.detail__transfer_dev), true))
    }
}
