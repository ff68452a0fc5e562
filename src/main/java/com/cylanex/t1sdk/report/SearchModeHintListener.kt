/*
 * Callback for a search mode that stores the mode on the fragment, then sets a different search
 * box hint for each of modes 1, 2 and 3.
 */
package com.cylanex.t1sdk.report

import android.widget.EditText
import com.cylanex.t1sdk.R

class SearchModeHintListener(
    private val fragment: ReportsFragment
) : (Int) -> Unit {
    override fun invoke(mode: Int) {
        // The mode is stored before the when, so a value outside 1 to 3 still changes searchMode
        // but keeps the old hint.
        fragment.searchMode = mode
        when (mode) {
            1 -> {
                // If the fragment has no view, the safe calls skip setting the hint.
                val et = fragment.view?.findViewById<EditText>(R.id.etSearchReportFragment)
                et?.hint = "جستجو بر اساس شماره مرجع"
            }

            2 -> {
                val et = fragment.view?.findViewById<EditText>(R.id.etSearchReportFragment)
                et?.hint = "جستجو بر اساس شماره کارت"
            }

            3 -> {
                val et = fragment.view?.findViewById<EditText>(R.id.etSearchReportFragment)
                et?.hint = "جستجو بر اساس مبلغ"
            }
        }
    }
}
