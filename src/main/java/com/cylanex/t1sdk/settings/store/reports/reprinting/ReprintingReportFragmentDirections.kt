/*
 * Builds the navigation action from the reprinting report to the counter bottom sheet, passing the
 * optional item-count text along as a bundle argument.
 */
package com.cylanex.t1sdk.settings.store.reports.reprinting

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cylanex.t1sdk.R

class ReprintingReportFragmentDirections private constructor() {
    companion object {
        fun actionReprintingReportToCounterBottomSheet(numberAllItems: String? = ""): NavDirections =
            ActionReprintingReportToCounterBottomSheet(numberAllItems)
    }

    private data class ActionReprintingReportToCounterBottomSheet(
        val numberAllItems: String? = "",
    ) : NavDirections {
        override val actionId = R.id.action_reprinting_report_to_counter_bottom_sheet

        /**
         * The getter builds a new Bundle on every read, and a null numberAllItems is still stored
         * under the "numberAllItems" key.
         */
        override val arguments get() = Bundle().apply {
            putString("numberAllItems", this@ActionReprintingReportToCounterBottomSheet.numberAllItems)
        }
    }
}
