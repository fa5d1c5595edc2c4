/*
 * Helpers for amount strings: HTML parsing, formatting as euros in the Spanish locale, and
 * conversion to comma decimals.
 */
package es.braratra.sdosproject.util

import android.text.Spanned
import androidx.core.text.HtmlCompat
import java.text.NumberFormat
import java.util.Locale

fun String.toHtml(): Spanned {
    return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

fun String.toEuroCurrency(): String {
    val myString = if (length == 0) "0.0" else this
    return NumberFormat.getCurrencyInstance(Locale("es", "ES"))
            .format(myString.toDouble())
}

fun String.toRightNumber(): String {
    var amount = this

    // ".5" becomes "0,5"; "" becomes "0".
    if (amount.isNotEmpty() && amount.first() == '.') {
        amount = "0$amount"
    } else if (amount.isEmpty()) {
        amount = "0"
    }
    return amount.replace('.', ',')
}
