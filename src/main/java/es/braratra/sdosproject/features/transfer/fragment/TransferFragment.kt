/*
 * Shows one year's transfer records in a list, driven by the states that TransferViewModel emits.
 * The year comes in as a fragment argument. Once the activity is created, the list gets its
 * adapter and the view model is asked for that year's data. Each state the view model then emits
 * toggles the loader, fills or extends the adapter, builds a PDF or shows an error. The adapter
 * reports taps through two callbacks: one opens a detail dialog, and the other asks the view model
 * for a PDF.
 */
package es.braratra.sdosproject.features.transfer.fragment

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import es.braratra.sdosproject.R
import es.braratra.sdosproject.base.BaseFragment
import es.braratra.sdosproject.domainlayer.model.ExpedientInfoPaymentBo
import es.braratra.sdosproject.features.transfer.adapters.TransferRecyclerAdapter
import es.braratra.sdosproject.features.transfer.state.TransferState
import es.braratra.sdosproject.features.transfer.util.PDFUtil
import es.braratra.sdosproject.features.transfer.viewmodel.TransferViewModel
import es.braratra.sdosproject.model.TransferVo

import kotlinx.android.synthetic.main.dialog_detail_payment.view.*
import kotlinx.android.synthetic.main.fragment_transf.view.*

class TransferFragment : BaseFragment() {

    // Created lazily on first use and scoped to this fragment through ViewModelProviders, so the
    // instance is retained across configuration changes.
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(TransferViewModel::class.java)
    }

    // Passed to the adapter. The triple may be null; when present it holds the explanation text,
    // the title and whether to show the external-info link.
    private val dialogListener: (Triple<String, String, Boolean>?) -> Unit = {
        showTransferDialog(it)
    }

    // Read once from the arguments and null when the fragment was not built through newInstance;
    // buildPDFPayments requires it to be non-null.
    private val campaignSelected by lazy {
        arguments?.getString(EXTRA_YEAR)
    }

    // The adapter's PDF callback only delegates to viewModel.showPdf().
    private val pdfListener: () -> Unit = {
        viewModel.showPdf()
    }

    private val adapter by lazy {
        TransferRecyclerAdapter(dialogListener, pdfListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_transf, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every branch reaches its views through requireView(), so it relies on the view having
        // been inflated when a state arrives.
        viewModel.state.observe(this, Observer { state ->
            when (state) {
                // Hides the content while a request runs; the ShowTransfer and ShowPdf branches
                // make it visible again.
                TransferState.Loading -> {
                    requireView().loader.visibility = View.VISIBLE
                    requireView().transferContainer.visibility = View.GONE
                }
                is TransferState.Detail -> {
                    // Adds one detail row to the adapter and leaves the loader and container
                    // visibility unchanged.
                    showDetail(state.transfer)
                }
                is TransferState.ShowTransfer -> {
                    requireView().loader.visibility = View.GONE
                    requireView().transferContainer.visibility = View.VISIBLE
                    adapter.updateExpedients(state.transfer)
                }
                is TransferState.ShowPdf -> {
                    requireView().loader.visibility = View.GONE
                    requireView().transferContainer.visibility = View.VISIBLE
                    buildPDFPayments(state.transferBo, state.total)
                }
                is TransferState.ShowError -> {
                    // The lambda gives showError the list view when it is asked for, rather than a
                    // view captured now.
                    showError(state.error) { requireView().list_transfer }
                }
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Attaching the adapter before requesting data gives rows from the first emitted states a
        // list to land in.
        requireView().list_transfer.adapter = adapter
        // With no year argument, no data is requested at all.
        arguments?.getString(EXTRA_YEAR)?.let{
            viewModel.getDataExpedient(it)
        }
    }

    internal fun showDetail(detailExpedient: TransferVo.Detail) {
        adapter.addElement(detailExpedient)
    }

    internal fun buildPDFPayments(list: List<ExpedientInfoPaymentBo>, total: String) {

        // An empty payment list produces a short toast instead of a PDF.
        if (list.isNotEmpty()) {
            // The name for the PDF comes from the first payment only. The !! operators require the
            // fragment to be attached and created through newInstance.
            PDFUtil(context!!).generatePdf(list.first().name, campaignSelected!!, total, list)
        } else {
            Toast.makeText(context, R.string.msg_no_generate_pdf, Toast.LENGTH_SHORT).show()
        }

    }

    private fun showTransferDialog(triple: Triple<String, String, Boolean>?) {
        val dialogView = View.inflate(context, R.layout.dialog_detail_payment, null)
        val alertDialog = AlertDialog.Builder(context)
                .setCancelable(true)
                .setView(dialogView)
                .create()
        // With a null triple the dialog still opens with the layout's own texts, and only the
        // close button is wired.
        if (triple != null) {
            dialogView.monitoring_dialog_explanation.text = triple.first
            dialogView.monitoring_dialog_title.text = triple.second
            // The label becomes a visible, underlined link only when the flag is set.
            if (triple.third) {
                with(dialogView.label_info) {
                    visibility = View.VISIBLE
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    setOnClickListener {
                        try {
                            // The link target is read from a string resource and opened by
                            // whichever app handles ACTION_VIEW.
                            val intentExter = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.returned_transference)))
                            this@TransferFragment.context?.startActivity(intentExter)

                        } catch (e: ActivityNotFoundException) {

                            // When no app can open the link, the user gets a long toast instead of
                            // a crash.
                            Toast.makeText(this@TransferFragment.context,
                                    this@TransferFragment.context?.getString(R.string.error_no_web_browser),
                                    Toast.LENGTH_LONG).show()
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        dialogView.dialog_monitoring__btn__close.setOnClickListener {
            alertDialog.dismiss()
        }
        // Because setCancelable(true) was set, back or an outside tap also dismisses the dialog,
        // besides the close button.
        alertDialog.show()
    }

    companion object {
        const val EXTRA_YEAR = "extra_year"


        /**
         * Stores the year under EXTRA_YEAR, where both campaignSelected and onActivityCreated read
         * it.
         */
        fun newInstance(year: String): TransferFragment {
            val fragment = TransferFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_YEAR, year)
            fragment.arguments = bundle
            return fragment
        }


    }

}
