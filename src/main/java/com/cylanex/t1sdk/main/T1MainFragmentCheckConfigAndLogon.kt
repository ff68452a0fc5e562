/*
 * Suspends for 2.5 seconds, then calls the fragment's startServices.
 */
package com.cylanex.t1sdk.main

import kotlinx.coroutines.delay

suspend fun T1MainFragment.startServicesAfterDelay() {
    delay(2500L)
    this.startServices()
}
