// Stand-in for pdfmyxml's PdfDocument (com.hendrix.pdfmyxml), written from this app's calls (no registry serves it); writes with Apache PDFBox.
package com.hendrix.pdfmyxml

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hendrix.pdfmyxml.viewRenderer.AbstractViewRenderer
import java.io.File
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts

/**
 * Renders each added page's view at the render size and writes one A4 PDF page per view, carrying
 * the texts of its visible TextViews at their laid-out places, into getExternalFilesDir/pdfdroid.
 * The work runs on the main thread (posted), then the listener is called there.
 */
class PdfDocument(private val context: Context) {

    enum class A4_MODE { PORTRAIT, LANDSCAPE }

    interface Callback {
        fun onComplete(file: File)
        fun onError(e: Exception)
    }

    private val pages = ArrayList<AbstractViewRenderer>()
    private var renderWidth = 0
    private var renderHeight = 0
    private var orientation = A4_MODE.PORTRAIT
    private var progressTitle = 0
    private var progressMessage = 0
    private var listener: Callback? = null

    fun addPage(page: AbstractViewRenderer) { pages.add(page) }
    fun setRenderWidth(width: Int) { renderWidth = width }
    fun setRenderHeight(height: Int) { renderHeight = height }
    fun setOrientation(mode: A4_MODE) { orientation = mode }
    /** Views are always inflated on the main thread here. */
    fun setInflateOnMainThread(onMainThread: Boolean) {}
    fun setProgressTitle(titleRes: Int) { progressTitle = titleRes }
    fun setProgressMessage(messageRes: Int) { progressMessage = messageRes }
    fun setListener(callback: Callback) { listener = callback }

    fun createPdf(ctx: Context) {
        val progress = if (ctx is Activity && progressMessage != 0) {
            ProgressDialog.show(ctx, if (progressTitle != 0) ctx.getString(progressTitle) else null, ctx.getString(progressMessage), true)
        } else null
        Handler(Looper.getMainLooper()).post {
            val file = try {
                write()
            } catch (e: Exception) {
                progress?.dismiss()
                listener?.onError(e)
                return@post
            }
            progress?.dismiss()
            listener?.onComplete(file)
        }
    }

    private fun write(): File {
        val box = if (orientation == A4_MODE.PORTRAIT) PDRectangle.A4 else PDRectangle(PDRectangle.A4.height, PDRectangle.A4.width)
        val dir = File(context.getExternalFilesDir(null), "pdfdroid").apply { mkdirs() }
        val file = File(dir, "pdf_${System.currentTimeMillis()}.pdf")
        PDDocument().use { document ->
            val fonts = Fonts()
            for (renderer in pages) {
                val view = renderer.render(renderWidth, renderHeight)
                val scale = minOf(box.width / view.width, box.height / view.height)
                val page = PDPage(box)
                document.addPage(page)
                // Only the text is written, in Helvetica, leaving out characters it cannot encode;
                // the real library puts each rendered view into the page as an image.
                PDPageContentStream(document, page).use { drawTexts(it, fonts, view, 0f, 0f, scale, box.height) }
            }
            document.save(file)
        }
        return file
    }

    private fun drawTexts(stream: PDPageContentStream, fonts: Fonts, view: View, left: Float, top: Float, scale: Float, pageHeight: Float) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) {
            val font = if (view.typeface?.isBold == true) fonts.bold else fonts.regular
            val size = view.textSize * scale
            val width = (view.width - view.compoundPaddingLeft - view.compoundPaddingRight) * scale
            var y = pageHeight - (top + view.compoundPaddingTop) * scale
            for (line in wrap(fonts.printable(font, view.text.toString()), font, size, width)) {
                y -= size * 1.15f
                stream.beginText()
                stream.setFont(font, size)
                stream.newLineAtOffset((left + view.compoundPaddingLeft) * scale, y)
                stream.showText(line)
                stream.endText()
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                drawTexts(stream, fonts, child, left + child.left - view.scrollX, top + child.top - view.scrollY, scale, pageHeight)
            }
        }
    }

    /** Breaks [text] at its newlines and, between words, where a line would pass [width] points. */
    private fun wrap(text: String, font: PDType1Font, size: Float, width: Float): List<String> =
        text.split('\n').flatMap { paragraph ->
            val lines = ArrayList<String>()
            var line = ""
            for (word in paragraph.split(' ')) {
                val candidate = if (line.isEmpty()) word else "$line $word"
                if (line.isNotEmpty() && width > 0 && font.getStringWidth(candidate) / 1000 * size > width) {
                    lines.add(line)
                    line = word
                } else {
                    line = candidate
                }
            }
            lines.add(line)
            lines
        }.filter { it.isNotBlank() }

    private class Fonts {
        val regular = PDType1Font(Standard14Fonts.FontName.HELVETICA)
        val bold = PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD)

        /** Spaces for the odd spaces, and drops the characters the standard font cannot encode. */
        fun printable(font: PDType1Font, text: String): String =
            text.replace('\t', ' ').replace('\u00A0', ' ').replace('\u202F', ' ').filter { c ->
                c == '\n' || runCatching { font.encode(c.toString()) }.isSuccess
            }
    }
}
