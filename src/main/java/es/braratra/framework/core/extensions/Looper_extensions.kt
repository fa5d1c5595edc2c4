package es.braratra.framework.core.extensions

import android.os.Handler
import android.os.Looper

/**
 * Check if main Looper.
 *
 * @return True if is main Looper. False if not.
 */
fun isUi(): Boolean {
    // False on any thread without its own Looper, where myLooper() returns null.
    return Looper.myLooper() == Looper.getMainLooper()
}

/**
 * Run Runnable on UI thread as soon as possible or with delay.
 *
 * @param delayInMillis Delay time in millis.
 */
fun Runnable.runOnUi(delayInMillis: Long = 0) {
    // A zero or negative delay still posts to the queue, so the runnable never runs inline, even
    // when called from the UI thread.
    if (delayInMillis > 0) {
        Handler(Looper.getMainLooper()).postDelayed(this, delayInMillis)
    } else {
        Handler(Looper.getMainLooper()).post(this)
    }
}
