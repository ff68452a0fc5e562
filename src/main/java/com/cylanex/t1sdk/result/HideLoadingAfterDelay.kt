/*
 * Suspending block that waits 250 ms, then hides the fragment's loading indicator and calls
 * setOrientation(false).
 */
package com.cylanex.t1sdk.result

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class HideLoadingAfterDelay(private val fragment: ResultFragment) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(250)
        fragment.showLoading(false)
        fragment.setOrientation(false)
    }
}
