/*
 * Builds the action from the cash report item screen to the counter bottom sheet, passing
 * numberAllItems as a nullable string under the key numberAllItems.
 */
package com.cylanex.t1sdk.settings.store.reports.cashReport

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavDirections
import com.cylanex.t1sdk.R

class CashReportItemFragmentDirections private constructor() {
  private data class ActionCashReportItemFragmentToCounterBottomSheet(
    public val numberAllItems: String? = "",
  ) : NavDirections {
    public override val actionId: Int
      get() = R.id.action_cash_report_item_fragment_to_counter_bottom_sheet

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        // The bundle is rebuilt on every read of arguments from the immutable numberAllItems, so
        // repeated reads hold the same value.
        val result = Bundle()
        result.putString("numberAllItems", this.numberAllItems)
        return result
      }
  }

  public companion object {
    /**
     * Each call returns a new data-class action, so two actions built with equal numberAllItems
     * compare equal.
     */
    public fun actionCashReportItemFragmentToCounterBottomSheet(numberAllItems: String? = ""):
        NavDirections = ActionCashReportItemFragmentToCounterBottomSheet(numberAllItems)
  }
}
