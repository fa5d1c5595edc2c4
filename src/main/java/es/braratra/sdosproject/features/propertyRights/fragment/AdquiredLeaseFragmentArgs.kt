/*
 * Carries the selectedYear navigation argument to and from a Bundle under the key "selectedYear".
 * For any non-null year, fromBundle(toBundle()) gives back an equal instance.
 */
package es.braratra.sdosproject.features.propertyRights.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class AdquiredLeaseFragmentArgs(val selectedYear: String) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("selectedYear", this.selectedYear)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AdquiredLeaseFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(AdquiredLeaseFragmentArgs::class.java.classLoader)
            val __selectedYear : String?
            if (bundle.containsKey("selectedYear")) {
                __selectedYear = bundle.getString("selectedYear")
                if(__selectedYear == null) {
                    throw IllegalArgumentException("Argument \"selectedYear\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedYear\" is missing and does not have an android:defaultValue")
            }
            return AdquiredLeaseFragmentArgs(__selectedYear)
        }
    }
}
