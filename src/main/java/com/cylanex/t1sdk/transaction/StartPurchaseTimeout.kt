/*
 * Records a purchase timeout on the fragment by stamping the end time and failure message, saving
 * the record, and then starting a reversal instead of opening a result page.
 */
package com.cylanex.t1sdk.transaction

import com.cylanex.t1sdk.util.utility.logPos
import kotlinx.coroutines.CoroutineScope
import transaction.utility.getISOCurrentTime

suspend fun CoroutineScope.startPurchaseTimeout(
    fragment: TransactionFragmentWithoutARAndResult,
    ex: Exception
) {
    fragment.transactionItemSelected = 3
    fragment.transactionEndTime = getISOCurrentTime()
    logPos(this, "onTimeout")
    fragment.failureMessage = ex.message.toString()
    fragment.transactionSuccess = false

    fragment.updateTransaction()
    fragment.startReverse()
}
