/*
 * Works as a (reference, stan) callback: it logs the pair, then navigates from the reports screen
 * to the report item screen with both values as arguments.
 */
package com.cylanex.t1sdk.report

import androidx.navigation.Navigation
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.logPos
import kotlinx.coroutines.CoroutineScope

class ReportItemOpener(
    private val scope: CoroutineScope,
    private val fragment: ReportsFragment
) : (String, String) -> Unit {
    override fun invoke(reference: String, stan: String) {
        scope.logPos("reports adapter reference=$reference, stan=$stan")
        val action = ReportsFragmentDirections.actionReportToReportItem(reference, stan)
        // requireActivity throws if the fragment is not attached to an activity.
        Navigation.findNavController(fragment.requireActivity(), R.id.navHostT1).navigate(action)
    }
}
