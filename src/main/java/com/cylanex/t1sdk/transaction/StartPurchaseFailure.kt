/*
 * Opens the failed-result flow using the fragment's stored date and time.
 */
package com.cylanex.t1sdk.transaction

suspend fun startPurchaseFailure(fragment: TransactionFragmentWithoutARAndResult) {


    fragment.startFailedResult(
        fragment.date,
        fragment.time
    )
}
