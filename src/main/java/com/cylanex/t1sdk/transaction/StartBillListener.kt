/*
 * Handles the reply to a bill payment socket request by copying the outcome into the fragment,
 * saving it, and then showing a result page or, on timeout, starting a reversal.
 */
package com.cylanex.t1sdk.transaction

import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.util.utility.logPos
import transaction.base.models.BillResModel
import transaction.socket.ISocketListener

class StartBillListener(val fragment: TransactionFragmentWithoutARAndResult) :
    ISocketListener<BillResModel> {

    override fun onSuccess(data: BillResModel) {
        logPos(this, "SuccessBill : ${data.trackingCode}")
        fragment.transactionItemSelected = 14

        // The server's own response code is kept here, while responseCode below is always set to
        // "00" for the success page.
        fragment.transactionResponseCode = data.responseCode
        fragment.transactionSuccess = true
        fragment.rrn = data.trackingCode
        fragment.responseCode = "00"


        fragment.updateTransaction()
        fragment.startSuccessResult(fragment.date, fragment.time)
    }

    override fun onFailure(code: String, message: String, trackingCode: String, stan: String) {
        logPos(this, "BillFailure : $message|$code")
        fragment.transactionItemSelected = 13

        fragment.responseCode = code
        fragment.failureMessage = message
        fragment.transactionSuccess = false
        fragment.rrn = trackingCode

        fragment.updateTransaction()
        fragment.startFailedResult(fragment.date, fragment.time)
    }

    override fun onTimeout(ex: Exception) {
        // Success and failure update the fragment at once; only the timeout waits for the resumed
        // state through launchWhenResumed.
        fragment.lifecycleScope.launchWhenResumed {
            fragment.transactionItemSelected = 15

            fragment.failureMessage = ex.message.toString()
            fragment.transactionSuccess = false

            fragment.updateTransaction()
            fragment.startReverse()
        }
    }

}
