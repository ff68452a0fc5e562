/*
 * Builds the navigation action from the first cash report screen to the item screen, carrying a
 * nullable type string that defaults to PURCHASE.
 */
package com.cylanex.t1sdk.settings.store.reports.cashReport

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavDirections
import com.cylanex.t1sdk.R

class CashReportFirstFragmentDirections private constructor() {
  private data class ActionCashReportFirstToCashReportItem(
    public val type: String? = "PURCHASE",
  ) : NavDirections {
    public override val actionId: Int
      get() = R.id.action_cash_report_first_to_cash_report_item

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        // A new Bundle is built on each read, and type is stored under the key type even when
        // null. CashReportItemFragmentArgs.fromBundle then reads it back as null, not PURCHASE.
        val result = Bundle()
        result.putString("type", this.type)
        return result
      }
  }

  public companion object {
    public fun actionCashReportFirstToCashReportItem(type: String? = "PURCHASE"): NavDirections =
        ActionCashReportFirstToCashReportItem(type)
  }
}
