/*
 * Holds the type argument received by the cash report item screen and converts it to and from a
 * Bundle under the key type.
 */
package com.cylanex.t1sdk.settings.store.reports.cashReport

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavArgs

public data class CashReportItemFragmentArgs(
  public val type: String? = "PURCHASE",
) : NavArgs {
  @SuppressLint("RestrictedApi")
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("type", this.type)
    return result
  }

  public companion object {
    @JvmStatic
    @SuppressLint("RestrictedApi")
    public fun fromBundle(bundle: Bundle): CashReportItemFragmentArgs {
      bundle.setClassLoader(CashReportItemFragmentArgs::class.java.classLoader)
      // A missing key gives PURCHASE, but a key that is present with a null value gives null. For
      // example, a bundle from toBundle with type null gives null.
      val __type : String?
      if (bundle.containsKey("type")) {
        __type = bundle.getString("type")
      } else {
        __type = "PURCHASE"
      }
      return CashReportItemFragmentArgs(__type)
    }
  }
}
