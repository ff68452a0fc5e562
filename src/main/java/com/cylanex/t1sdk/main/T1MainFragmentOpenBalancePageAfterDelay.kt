package com.cylanex.t1sdk.main

import com.cylanex.t1sdk.util.utility.findNavControllerSafely
import com.cylanex.t1sdk.util.utility.enums.TransactionType

import kotlinx.coroutines.delay

//Short delay, then navigate to the card reader page for a balance inquiry
suspend fun T1MainFragment.openBalancePageAfterDelay(
    shopTrackingCode: String,
    pan: String,
    track2: String
) {
    // Short pause before navigating.
    delay(150)
    // If no nav controller is found, navigation is silently skipped.
    findNavControllerSafely()?.navigate(
        T1MainFragmentDirections.actionMainFragmentToCardReaderFragment(
            type = TransactionType.BALANCE,
            shopTrackingCode = shopTrackingCode,
            pan = pan,
            track2 = track2
        )
    )
}
