/*
 * Carries the reference number and stan to the report item screen and converts them to and from a
 * Bundle using the navigation action's keys.
 */
package com.cylanex.t1sdk.report

import android.os.Bundle
import androidx.navigation.NavArgs

data class ReportsItemFragmentArgs(
  val referenceNumber: String? = "0",
  val stan: String? = "0"
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("referenceNumber", this.referenceNumber)
    result.putString("stan", this.stan)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ReportsItemFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.classLoader = ReportsItemFragmentArgs::class.java.classLoader
      val __referenceNumber : String?
      if (bundle.containsKey("referenceNumber")) {
        __referenceNumber = bundle.getString("referenceNumber")
      } else {
        __referenceNumber = "0"
      }
      val __stan : String?
      if (bundle.containsKey("stan")) {
        __stan = bundle.getString("stan")
      } else {
        __stan = "0"
      }
      return ReportsItemFragmentArgs(__referenceNumber, __stan)
    }
  }
}
