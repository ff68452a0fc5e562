/*
 * Passes the fragment's allTransaction to its getCustomTransaction when run is called.
 */
package com.cylanex.t1sdk.report

class LoadCustomTransactionJob(
    private val fragment: ReportsFragment
) {
    suspend fun run() {
        val all = fragment.allTransaction
        fragment.getCustomTransaction(all)
    }
}
