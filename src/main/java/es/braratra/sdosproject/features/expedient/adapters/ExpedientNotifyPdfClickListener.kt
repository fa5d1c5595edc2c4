package es.braratra.sdosproject.features.expedient.adapters

import android.view.View
import es.braratra.sdosproject.model.ExpedientVo

/**
 * This class is an implementation of [View.OnClickListener] delegated on [ExpedientDetailRecyclerAdapter]
 * Its purpose is listening and handling click events on notification
 */
class ExpedientNotifyPdfClickListener(private val listenerPdf: (String) -> Unit,
                                      private val data: ExpedientVo.ExpedientNotifyVo) : View.OnClickListener {
    override fun onClick(args: View?) {
        // Hands only the notification's uriCsv to the callback; the clicked view is ignored.
        listenerPdf(data.uriCsv)
    }
}
