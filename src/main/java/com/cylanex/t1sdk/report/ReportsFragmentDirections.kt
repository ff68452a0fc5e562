/*
 * Builds the navigation action from the report screen to a report item, putting the reference
 * number and stan into a Bundle under the keys that ReportsItemFragmentArgs reads back.
 */
package com.cylanex.t1sdk.report

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cylanex.t1sdk.R

class ReportsFragmentDirections private constructor() {
  private data class ActionReportToReportItem(
    val referenceNumber: String? = "0",
    val stan: String? = "0"
  ) : NavDirections {
    override val actionId: Int = R.id.actionReportToReportItem

    /**
     * A new Bundle is built on each access, and unset values default to "0".
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("referenceNumber", this.referenceNumber)
      result.putString("stan", this.stan)
      return result
    }
  }

  companion object {
    fun actionReportToReportItem(referenceNumber: String? = "0", stan: String? = "0"): NavDirections
        = ActionReportToReportItem(referenceNumber, stan)
  }
}
