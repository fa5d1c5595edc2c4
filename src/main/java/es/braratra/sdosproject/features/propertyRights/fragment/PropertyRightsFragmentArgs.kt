/*
 * Moves the fragment's single navigation argument, selectedYear, into and out of a Bundle under
 * the key "selectedYear".
 */
package es.braratra.sdosproject.features.propertyRights.fragment

import android.os.Bundle

import androidx.navigation.NavArgs

data class PropertyRightsFragmentArgs(
  val selectedYear: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("selectedYear", this.selectedYear)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PropertyRightsFragmentArgs {
      bundle.setClassLoader(PropertyRightsFragmentArgs::class.java.classLoader)
      val __selectedYear : String?
      if (bundle.containsKey("selectedYear")) {
        __selectedYear = bundle.getString("selectedYear")
        if (__selectedYear == null) {
          throw IllegalArgumentException("Argument \"selectedYear\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedYear\" is missing and does not have an android:defaultValue")
      }
      return PropertyRightsFragmentArgs(__selectedYear)
    }
  }
}
