/*
 * Handles the socket outcome of a top-up charge by writing its result into the owning fragment's
 * shared fields and choosing the next step. Failure persists, sends and shows the failed result.
 * Success records "00", updates the transaction and shows success. Timeout saves failure state and
 * starts a reversal.
 */
package com.cylanex.t1sdk.transaction

import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.util.utility.logPos
import transaction.base.models.TopUpResModel
import transaction.socket.ISocketListener

class StartTopUpChargeListener(private val fragment: TransactionFragmentWithoutARAndResult) : ISocketListener<TopUpResModel> {

    override fun onFailure(code: String, message: String, trackingCode: String, stan: String) {
        // Unlike onSuccess, all failure work, field writes included, waits until the fragment is
        // resumed.
        fragment.lifecycleScope.launchWhenResumed {

            fragment.transactionItemSelected = 7

            fragment.responseCode = code
            fragment.transactionSuccess = false
            fragment.failureMessage = message
            fragment.rrn = trackingCode
            fragment.transactionResponseCode = code
            fragment.transactionSuccess = false

            fragment.transactionForSendToWeb.isSuccess = false
            fragment.updateDBAndSendDataToWebService()
            fragment.startFailedResult(fragment.date, fragment.time)
        }
    }

    override fun onSuccess(data: TopUpResModel) {

        fragment.transactionItemSelected = 8

        fragment.transactionSuccess = true
        fragment.responseCode = "00"
        fragment.transactionSuccess = true
        fragment.rrn = data.trackingCode
        fragment.updateTransaction()
        fragment.startSuccessResult(fragment.date, fragment.time)
    }

    override fun onTimeout(ex: Exception) {
        fragment.lifecycleScope.launchWhenResumed {
            logPos(this, "onTimeout")
            fragment.transactionItemSelected = 9
            // A null exception message becomes the text "null" through toString.
            fragment.failureMessage = ex.message.toString()
            fragment.transactionSuccess = false
            // The failure state is saved before the reversal starts.
            fragment.updateTransaction()
            fragment.startReverse()
        }
    }
}
