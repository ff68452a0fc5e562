/*
 * Wraps a text flow and forwards only values that are neither null nor blank, so "  " is dropped
 * while "12" passes on unchanged.
 */
package com.cylanex.t1sdk.report

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchFilterFlow(
    private val source: Flow<CharSequence>
) : Flow<CharSequence> {
    override suspend fun collect(collector: FlowCollector<CharSequence>) {
        source.collect { value ->
            if (!value.isNullOrBlank()) collector.emit(value)
        }
    }
}
