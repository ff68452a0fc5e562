/*
 * Builds the navigation action from the columns report screen to the counter bottom sheet and
 * passes numberAllItems in a Bundle. The private constructor and private data class leave the
 * companion factory as the only way to create it.
 */
package com.cylanex.t1sdk.settings.store.reports.columnsReport

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cylanex.t1sdk.R

class ColumnsReportFragmentDirections private constructor() {
  private data class ActionColumnToCounterBottomSheet(
    val numberAllItems: String? = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_column_to_counter_bottom_sheet

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("numberAllItems", this.numberAllItems)
        return result
      }
  }

  companion object {
    fun actionColumnToCounterBottomSheet(numberAllItems: String? = ""): NavDirections =
        ActionColumnToCounterBottomSheet(numberAllItems)
  }
}
