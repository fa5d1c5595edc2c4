package es.braratra.framework.core.extensions

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import es.braratra.framework.core.CoreApplication

/**
 * Get string from resource id.
 *
 * @param stringResource Id represent string resource.
 * @return String from resource.
 */
fun Any.getString(@StringRes stringResource: Int): String {
    // Uses the application context, so this fails if called before CoreApplication.instance is
    // set.
    return CoreApplication.instance.getString(stringResource)
}

/**
 * Get color from resource id.
 *
 * @param colorResource Id represent colorRes resource.
 * @return Int as color.
 */
fun Any.getColor(@ColorRes colorResource: Int): Int {
    // ContextCompat resolves the color consistently across API levels.
    return ContextCompat.getColor(CoreApplication.instance.applicationContext, colorResource)
}
