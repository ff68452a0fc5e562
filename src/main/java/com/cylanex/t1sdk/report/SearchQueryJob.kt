/*
 * Searches through the fragment's searchOnDb for the query text and puts each list it emits into
 * the adapter.
 */
package com.cylanex.t1sdk.report

class SearchQueryJob(
    private val fragment: ReportsFragment,
    private val s: CharSequence?
) {
    suspend fun run() {
        // Each new list replaces the adapter's data, and collect suspends until the flow
        // completes.
        fragment.searchOnDb(s.toString()).collect { list ->
            fragment.adapter.setData(list)
        }
    }
}
