/*
 * Builds three cancelable modal dialogs on the calling Activity: a plain message, an HTML legal
 * text with tappable links, and a year picker. Each one inflates its layout with no parent and
 * wraps it in an AlertDialog. It wires its controls to dismiss the dialog before running the
 * caller's callback, then shows it.
 */
package es.braratra.sdosproject.util

import android.app.Activity
import android.app.AlertDialog
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.weigan.loopview.LoopView
import es.juntadeandalucia.android.andalupac.R as AndalupacR
import es.braratra.sdosproject.R
import es.braratra.sdosproject.constants.MINIMUM_YEAR
import java.util.Calendar

/**
 * onClose runs after either the accept button or the close image. Dismissing with back or an
 * outside tap skips it, because the dialog has no cancel listener.
 */
fun Activity.showDialog(text: CharSequence, onClose: () -> Unit = {}) {
    val dialogView = layoutInflater.inflate(R.layout.dialog_error, null)
    val dialog = AlertDialog.Builder(this)
        .setCancelable(true)
        .setView(dialogView)
        .create()

    val labelText = dialogView.findViewById<TextView>(R.id.labelText)
    val buttonAccept = dialogView.findViewById<Button>(R.id.buttonAccept)
    val closeImage = dialogView.findViewById<ImageView>(AndalupacR.id.imageClose)

    labelText.text = text

    buttonAccept.setOnClickListener {
        dialog.dismiss()
        onClose()
    }
    closeImage.setOnClickListener {
        dialog.dismiss()
        onClose()
    }
    dialog.show()
}

fun Activity.showLegalDialog(text: String, onClose: () -> Unit) {
    val dialogView = layoutInflater.inflate(R.layout.dialog_legal, null)
    val dialog = AlertDialog.Builder(this)
            .setCancelable(true)
            .setView(dialogView)
            .create()

    val labelText = dialogView.findViewById<TextView>(R.id.labelText)
    val backImage = dialogView.findViewById<Button>(R.id.dialogImgBack)

    labelText.movementMethod = LinkMovementMethod.getInstance()
    // The link movement method set just above is what makes the anchor spans parsed here respond
    // to taps.
    labelText.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

    backImage.setOnClickListener {
        dialog.dismiss()
        onClose()
    }
    dialog.show()
}

fun Activity.showNumberPickerDialog(onClose: (year: Int) -> Unit) {
    val dialogView = layoutInflater.inflate(R.layout.dialog_year_picker, null)
    val dialog = AlertDialog.Builder(this)
            .setCancelable(true)
            .setView(dialogView)
            .create()

    val yearPicker = dialogView.findViewById<LoopView>(R.id.yearPicker)
    val yearDialogCancel = dialogView.findViewById<TextView>(R.id.yearDialogCancel)
    val yearDialogOk = dialogView.findViewById<TextView>(R.id.yearDialogOk)

    // Years from the current one back to 2008, newest first
    val futureDateLimitYears = (Calendar.getInstance().get(Calendar.YEAR) downTo MINIMUM_YEAR).toList()

    yearPicker.setItems(futureDateLimitYears.map { it.toString() })
    yearPicker.setInitPosition(0)

    yearDialogOk.setOnClickListener {
        dialog.dismiss()
        // selectedItem indexes the same list the labels came from, so index 0 is the current year.
        // If the current year is Y, index 2 returns Y minus 2.
        onClose(futureDateLimitYears[yearPicker.selectedItem])
    }
    // Cancel only dismisses the dialog; onClose is not called.
    yearDialogCancel.setOnClickListener { dialog.dismiss() }

    dialog.show()
}
