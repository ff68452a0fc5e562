/*
 * Reacts to the socket outcome of a purchase by writing the result into shared fields of the
 * owning fragment and then moving that fragment onto a result path. On failure it records code,
 * message and tracking code on the fragment and on its web-bound record, persists and sends them,
 * then starts the failure flow. Success stores "00", updates the transaction and shows success.
 */
package com.cylanex.t1sdk.transaction

import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.util.utility.logPos
import transaction.base.models.PurchaseResModel
import transaction.socket.ISocketListener
import transaction.utility.getISOCurrentTime

class PurchaseListener(private val fragment: TransactionFragmentWithoutARAndResult) : ISocketListener<PurchaseResModel> {
    override fun onFailure(code: String, message: String, trackingCode: String, stan: String) {

        fragment.transactionItemSelected = 1
        fragment.transactionEndTime = getISOCurrentTime()

        logPos(this, "PurchaseFailure : $message|$code")
        fragment.responseCode = code
        fragment.failureMessage = message
        fragment.rrn = trackingCode
        fragment.transactionSuccess = false
        // Copies the time set just above, so that assignment must come first.
        fragment.transactionForSendToWeb.endTransactionTime = fragment.transactionEndTime
        fragment.transactionForSendToWeb.referenceNumber = fragment.rrn
        fragment.transactionForSendToWeb.isoRC = code
        fragment.transactionForSendToWeb.responseCode = code
        fragment.transactionForSendToWeb.failureMessage = message


        // Runs after every field is set, since it persists and sends what was recorded.
        fragment.updateDBAndSendDataToWebService()

        // Deferred until the fragment is resumed, so the failure screen is not started while it is
        // in the background.
        fragment.lifecycleScope.launchWhenResumed {
            startPurchaseFailure(fragment)
        }

    }

    override fun onSuccess(data: PurchaseResModel) {

        fragment.transactionItemSelected = 2
        fragment.transactionResponseCode  = "00"
        fragment.transactionEndTime = getISOCurrentTime()

        fragment.transactionSuccess = true

        fragment.rrn = data.trackingCode
        fragment.responseCode = "00"

        fragment.updateTransaction()

        fragment.startSuccessResult(fragment.date, fragment.time)

    }

    /**
     * Timeout records nothing itself and hands the exception to the timeout handler once resumed.
     */
    override fun onTimeout(ex: Exception) {
        fragment.lifecycleScope.launchWhenResumed {
            startPurchaseTimeout(
                fragment,
                ex
            )
        }
    }


}
