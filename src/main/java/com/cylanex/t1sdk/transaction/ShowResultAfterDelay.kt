/*
 * Suspends 1.5 seconds without blocking the thread, then navigates the given fragment's nav
 * controller using the supplied action.
 */
package com.cylanex.t1sdk.transaction

import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.delay

suspend fun showResultAfterDelay(
    transactionFragment: TransactionFragment,
    action: NavDirections
) {
    delay(1500)
    transactionFragment.findNavController()
        .navigate(action)
}
