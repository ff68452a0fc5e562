/*
 * Builds a failed-result Intent from the fragment's card, terminal and tracking fields, returns it
 * as the activity result and closes the activity.
 */
package com.cylanex.t1sdk.transaction

import android.app.Activity
import android.content.Intent
import com.cylanex.t1sdk.util.utility.getSecurePan
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.startFailedResultAction(
    fragment: TransactionFragmentWithoutARAndResult,
    message: String,
    date: String,
    time: String
) {
    // Waits 200 ms first, and the fragment fields are read only after this pause.
    delay(200)
    logPos(this, "resultFailed AR and Result Page :errorMessage : $message ")

    val intent = Intent()
    intent.putExtra("resultType", false)
    // The card number is masked with getSecurePan before it is stored. The message parameter is
    // only logged, and the "message" extra comes from failureMessage.
    intent.putExtra("panMask", getSecurePan(fragment.cardNumber))
    intent.putExtra("terminalNumber", getTerminalID())
    intent.putExtra("referenceNumber", fragment.stan)
    intent.putExtra("trackingNumber", fragment.rrn)
    intent.putExtra("shopTrackingCode", fragment.trackingCode)
    intent.putExtra("date", date)
    intent.putExtra("time", time)
    intent.putExtra("message", fragment.failureMessage)

    // RESULT_OK is used for this failure too, so resultType false is what marks the outcome in the
    // returned data.
    fragment.t1Activity.setResult(Activity.RESULT_OK, intent)
    intent.addFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                or Intent.FLAG_ACTIVITY_NO_ANIMATION
                or Intent.FLAG_ACTIVITY_CLEAR_TASK
    )
    fragment.t1Activity.finish()
}
