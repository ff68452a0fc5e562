/*
 * Suspending job that hands printing of every report to the fragment's no-argument printAll.
 */
package com.cylanex.t1sdk.report

import android.view.View

class PrintAllJob(private val fragment: ReportsFragment) {
    suspend fun run(view: View) {
        fragment.printAll()
    }
}
