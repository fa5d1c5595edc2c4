/*
 * Builds a paged PDF of payment rows and opens it in an external viewer. generatePdf splits the
 * items into pages of at most MAX_ITEM_PAGE rows. It renders the first page from a layout with an
 * introductory body text and later pages from a second layout, then hands all of them to
 * PdfDocument. Only the last page shows the authorized total, and every page carries the emission
 * date and its page number out of the page count. Once rendering completes, the file is exposed
 * through a FileProvider URI and sent to a viewer with a view intent.
 */
package es.braratra.sdosproject.features.transfer.util

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.FileProvider
import com.hendrix.pdfmyxml.PdfDocument
import com.hendrix.pdfmyxml.viewRenderer.AbstractViewRenderer
import es.braratra.sdosproject.R
import es.braratra.sdosproject.domainlayer.model.ExpedientInfoPaymentBo
import es.braratra.sdosproject.util.toEuroCurrency
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlin.math.roundToInt

class PDFUtil(private val ctx: Context) {

    companion object {
        /**
         * Formats the current date for the emission line in each page footer.
         */
        val FORMAT_DATE = SimpleDateFormat("dd/MM/yyyy")
        /**
         * Prefix that getTextAccount puts before the last six account characters.
         */
        private var COMPLETE_ACCOUNT = "**************"
        /**
         * Rows per page used by partitionList; for example, 60 items give pages of 25, 25 and 10
         * rows.
         */
        private var MAX_ITEM_PAGE = 25
    }

    fun generatePdf(
            name: String, campaignSelected: String, totalAuth: String, list: List<ExpedientInfoPaymentBo>) {
        // Pages are built and added before the document is configured and createPdf is called.
        val pages = getPages(name, campaignSelected, totalAuth, list)
        val document = PdfDocument(ctx)
        for (page in pages) {
            document.addPage(page)
        }
        // Render size comes from dimension resources, rounded to whole pixels.
        document.setRenderWidth(ctx.resources.getDimension(R.dimen.width_pdf).roundToInt())
        document.setRenderHeight(ctx.resources.getDimension(R.dimen.height_pdf).roundToInt())
        document.setOrientation(PdfDocument.A4_MODE.PORTRAIT)
        document.setInflateOnMainThread(false)
        document.setProgressTitle(R.string.waiting)
        document.setProgressMessage(R.string.generatingPDF)
        // When generation finishes, the produced file goes straight to openPDF.
        document.setListener(object : PdfDocument.Callback {
            override fun onComplete(file: File) {
                openPDF(file, ctx)
            }

            override fun onError(e: Exception) {}
        })
        // Starts generation; onComplete is called later, once the file exists.
        document.createPdf(ctx)
    }

    private fun getPages(
            name: String, campaignSelected: String, totalAuth: String, items: List<ExpedientInfoPaymentBo>): List<AbstractViewRenderer> {
        val pages: MutableList<AbstractViewRenderer> = ArrayList()
        // An empty item list gives no partitions, so no pages are added to the document.
        val partitions = partitionList(items)
        val total = partitions.size
        for (i in partitions.indices) {
            val item = partitions[i]
            // Index 0 gets the first-page layout with the body text; later pages are numbered i +
            // 1 because numbering starts at 1.
            if (i == 0) {
                pages.add(getFirstPage(name, item, campaignSelected, totalAuth, total))
            } else {
                pages.add(getOthersPage(item, totalAuth, i + 1, total))
            }
        }
        return pages
    }

    // Splits the items into chunks of at most MAX_ITEM_PAGE rows, one per page
    private fun partitionList(items: List<ExpedientInfoPaymentBo>): List<List<ExpedientInfoPaymentBo>> {
        val partitions: MutableList<List<ExpedientInfoPaymentBo>> = ArrayList()
        var i = 0
        while (i < items.size) {
            // Math.min clips the last chunk to the list end; for example, 30 items give [0,25) and
            // [25,30). The chunks are subList views over items.
            partitions.add(items.subList(i, Math.min(MAX_ITEM_PAGE + i, items.size)))
            i += MAX_ITEM_PAGE
        }
        return partitions
    }

    private fun getOthersPage(
            items: List<ExpedientInfoPaymentBo>, totalAuth: String, nPage: Int, totalPages: Int): AbstractViewRenderer {
        return object : AbstractViewRenderer(ctx, R.layout.detail_payments_pdf_others) {
            override fun initView(v: View) {
                val list = v.findViewById<ListView>(R.id.detail_payments_pdf__list__body__payments)
                val adapter = AdapterItem(items)
                list.adapter = adapter
                // The total container is hidden on every page except the last one.
                if (nPage != totalPages) {
                    v.findViewById<LinearLayout>(R.id.detail_payments_pdf__container__total).visibility = View.GONE
                } else {
                    val tv: TextView = v.findViewById(R.id.detail_payments_pdf__label__body_total)
                    tv.text = totalAuth.toEuroCurrency()
                }
                var tv: TextView = v.findViewById(R.id.detail_payments_pdf__label__footer_date)
                // The emission date is taken at render time, so all pages show the current date.
                tv.text = String.format(ctx.getString(R.string.detail_payment_pdf_emission_date), FORMAT_DATE.format(Date()))
                tv = v.findViewById(R.id.detail_payments_pdf__label__footer_page)
                tv.text = String.format(ctx.getString(R.string.n_page), nPage, totalPages)
            }
        }
    }

    private fun getFirstPage(name: String, items: List<ExpedientInfoPaymentBo>, campaignSelected: String,
                             totalAuth: String, totalPages: Int): AbstractViewRenderer {
        return object : AbstractViewRenderer(ctx, R.layout.detail_payments_pdf) {
            override fun initView(v: View) {
                var tv: TextView = v.findViewById(R.id.detail_payments_pdf__label__body_text)
                // campaignSelected is passed twice to fill two placeholders in the body text
                // format string.
                tv.text = String.format(ctx.getString(R.string.detail_payment_pdf_body_text),
                        name, campaignSelected, campaignSelected)
                val list = v.findViewById<ListView>(R.id.detail_payments_pdf__list__body__payments)
                val adapter = AdapterItem(items)
                list.adapter = adapter
                // The first page shows the total only when it is also the only page.
                if (totalPages > 1) {
                    v.findViewById<LinearLayout>(R.id.detail_payments_pdf__container__total).visibility = View.GONE
                } else {
                    tv = v.findViewById(R.id.detail_payments_pdf__label__body_total)
                    tv.text = totalAuth.toEuroCurrency()
                }
                tv = v.findViewById(R.id.detail_payments_pdf__label__footer_date)
                tv.text = String.format(ctx.getString(R.string.detail_payment_pdf_emission_date), FORMAT_DATE.format(Date()))
                tv = v.findViewById(R.id.detail_payments_pdf__label__footer_page)
                // The first page is always number 1.
                tv.text = String.format(ctx.getString(R.string.n_page), 1, totalPages)
            }
        }
    }

    private fun openPDF(file: File, context: Context) {
        val intent = Intent(Intent.ACTION_VIEW)
        val contentUri = FileProvider.getUriForFile(
                context, context.applicationContext.packageName + ".fileprovider", file)
        intent.setDataAndType(contentUri, "application/pdf")
        // Lets the receiving viewer read the content URI without any file permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    /**
     * Supplies one table row per payment to a page's ListView, with the position as the item id.
     */
    inner class AdapterItem(private var items: List<ExpedientInfoPaymentBo>) : BaseAdapter() {
        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(i: Int): ExpedientInfoPaymentBo {
            return items[i]
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
            var view = view
            // Reuses the recycled row view when one is passed and inflates a new one otherwise.
            if (view == null) {
                val inflater = ctx
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(R.layout.row_table_payments_pdf, null)
            }
            val bo = getItem(i)
            var tv: TextView = view!!.findViewById(R.id.row_payments_pdf__label__date)
            tv.text = bo.datePayment
            tv = view.findViewById(R.id.row_payments_pdf__label__account)
            // The account is shown masked, not raw.
            tv.text = getTextAccount(bo.currentAccount)
            tv = view.findViewById(R.id.row_payments_pdf__label__desc)
            tv.text = bo.description
            tv = view.findViewById(R.id.row_payments_pdf__label__amount)
            // The authorized amount is formatted as euros.
            tv.text = bo.importAuthorized.toEuroCurrency()
            return view
        }

        // Masks the account number, keeping only its last six characters
        private fun getTextAccount(account: String?): String {
            var result = ""
            if (!TextUtils.isEmpty(account)) {
                // A null or empty account, or one of six characters or fewer, yields an empty
                // string. For example, "ES12345678" becomes the asterisk prefix followed by
                // "345678".
                if (account!!.length > 6) {
                    val last6 = account.substring(account.length - 6, account.length)
                    result = "$COMPLETE_ACCOUNT$last6"
                }
            }
            return result
        }
    }
}
