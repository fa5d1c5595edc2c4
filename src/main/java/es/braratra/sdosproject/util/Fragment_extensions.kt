package es.braratra.sdosproject.util

import android.os.Bundle
import android.os.Handler
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

fun Fragment.navigateWithDelay(
        @IdRes destinationRes: Int,
        delay: Long,
        args: Bundle? = null,
        navOptions: NavOptions? = null
) {
    // The navigation is skipped if the fragment has left its host by the time the delay ends.
    Handler().postDelayed({
        if (isAdded) findNavController().navigate(destinationRes, args, navOptions)
    }, delay)
}
