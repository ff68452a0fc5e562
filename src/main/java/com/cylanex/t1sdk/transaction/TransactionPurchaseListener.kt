/*
 * Handles the socket outcome of a card purchase against the shared TransactionFragment. Success
 * records the result through updateTransaction and sends an advice. Timeout stamps the end time
 * and sends a reverse. Failure shows the PURCHASE error screen. Failure is the only path that
 * copies the outcome into transactionForSendToWeb field by field and calls
 * updateDBAndSendDataToWebService instead of updateTransaction.
 */
package com.cylanex.t1sdk.transaction

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.enums.ResultType
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import transaction.base.models.PurchaseResModel
import transaction.socket.ISocketListener
import transaction.utility.getISOCurrentTime

internal class TransactionPurchaseListener(private val transactionFragment: TransactionFragment) : ISocketListener<PurchaseResModel> {

    override fun onFailure(
        responseCode: String,
        errorMessage: String,
        referenceNumber: String,
        stanReceived: String,
    ) {
        logPos(this, "PurchaseFailure : $errorMessage|$responseCode")
        transactionFragment.apply {
            this.responseCode = responseCode
            this.transactionResponseCode = responseCode
            this.failureMessage = errorMessage
            rnn = referenceNumber
            transactionEndTime = getISOCurrentTime()
            transactionSuccess = false
            transactionForSendToWeb.isSuccess = false
            // Copying endTransactionTime after transactionEndTime is stamped keeps both records on
            // the same timestamp. The one response code fills both isoRC and responseCode.
            transactionForSendToWeb.endTransactionTime = transactionEndTime
            transactionForSendToWeb.referenceNumber = referenceNumber
            transactionForSendToWeb.isoRC = responseCode
            transactionForSendToWeb.responseCode = responseCode
            updateDBAndSendDataToWebService()
            startResultFragment(
                transactionType = TransactionType.PURCHASE,
                resultType = ResultType.ERROR,
                errorMessage = "کدخطا:${transactionResponseCode}-${failureMessage}"
            )
        }
    }

    override fun onSuccess(data: PurchaseResModel) {
        logPos(this, "Purchase  onSuccess")
        transactionFragment.apply {
            transactionSuccess = true
            rnn = data.trackingCode
            responseCode = "00"
            transactionResponseCode = "00"
            transactionEndTime = getISOCurrentTime()
            updateTransaction()
            advice(cardNumber, TransactionType.PURCHASE, transactionDate, transactionTime)
        }
    }

    override fun onTimeout(ex: Exception) {
        logPos(this, "Purchase  onTimeout")
        transactionFragment.apply {
            // Only the end time is touched on timeout. transactionSuccess, failureMessage and the
            // stored record are left as they were before reverse is called.
            transactionEndTime = getISOCurrentTime()
            logPos(this@TransactionPurchaseListener, "purchaseOnTimeout")
            reverse(cardNumber, TransactionType.PURCHASE, transactionDate, transactionTime)
        }
    }

}
