/*
 * Prints only the newest entry by wrapping customList's last item in a one-item list for printAll.
 */
package com.cylanex.t1sdk.report

import android.view.View

class PrintLastJob(private val fragment: ReportsFragment) {
    suspend fun run(view: View) {
        // last() throws when customList is empty.
        val single = arrayListOf(fragment.customList.last())
        fragment.printAll(single)
    }
}
