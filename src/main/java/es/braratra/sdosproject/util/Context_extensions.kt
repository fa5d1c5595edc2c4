/*
 * Context helpers: a connectivity check on the active network, and an opener that hands a URL to
 * whichever app handles a VIEW intent.
 */
package es.braratra.sdosproject.util

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri

fun Context?.isNetworkAvailable(): Boolean {
    // A null receiver counts as offline.
    return if (this == null) false
    else {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // No active network also yields false.
        activeNetwork?.isConnected ?: false
    }
}

fun Context.openWebBrowser(url: String) {
    val intent = Uri.parse(url).let { webpage ->
        Intent(Intent.ACTION_VIEW, webpage)
    }
    startActivity(intent)
}
