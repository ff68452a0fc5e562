/*
 * Handles the socket outcome of a PIN charge purchase. Success stores the tracking code and the
 * returned charge number and serial on the shared TransactionFragment, records the transaction and
 * follows with an advice. Failure records the outcome and shows the PIN_CHARGE error screen.
 * Timeout records it and follows with a reverse. No result screen is started here on success or
 * timeout, which leaves the next step to advice and reverse.
 */
package com.cylanex.t1sdk.transaction

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.enums.ResultType
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import transaction.base.models.VoucherResModel
import transaction.socket.ISocketListener
import transaction.utility.getISOCurrentTime

internal class TransactionPinChargeListener(private val transactionFragment: TransactionFragment) :
    ISocketListener<VoucherResModel> {

    override fun onSuccess(data: VoucherResModel) {
        logPos(this, "Success PinCharge")
        transactionFragment.apply {
            transactionSuccess = true

            responseCode = "00"
            transactionResponseCode = "00"
            rnn = data.trackingCode
            // chargeNumber and chargeSerial are set before updateTransaction and advice, so both
            // run with the voucher values. The log line right after reads them back from the
            // fragment.
            chargeNumber = data.chargeNumber
            chargeSerial = data.serialNumber
            transactionEndTime = getISOCurrentTime()
            logPos(
                this@TransactionPinChargeListener,
                "transactionFragment onSuccess : (chargeNumber)->(${chargeNumber}) , (chargeSerial:)->(${chargeSerial})"
            )
            updateTransaction()

            advice(cardNumber, TransactionType.PIN_CHARGE, transactionDate, transactionTime)
        }
    }

    override fun onFailure(
        responseCode: String,
        errorMessage: String,
        referenceNumber: String,
        stanReceived: String,
    ) {
        logPos(this, "onFailure  onFailure")
        transactionFragment.apply {
            this.responseCode = responseCode
            this.failureMessage = errorMessage
            transactionSuccess = false
            transactionForSendToWeb.isSuccess = false
            this.responseCode = responseCode
            transactionResponseCode = responseCode
            rnn = referenceNumber
            transactionEndTime = getISOCurrentTime()
            updateTransaction()
            startResultFragment(
                transactionType = TransactionType.PIN_CHARGE,
                resultType = ResultType.ERROR,
                errorMessage = "کدخطا:${transactionResponseCode}-${failureMessage}"
            )
        }
    }

    override fun onTimeout(ex: Exception) {
        logPos(this, "onTimeout  ${ex.message}")
        transactionFragment.apply {
            // Neither the response code nor the end time is set on timeout, and a null message
            // becomes the text "null".
            failureMessage = ex.message.toString()
            transactionSuccess = false
            updateTransaction()
            reverse(cardNumber, TransactionType.PIN_CHARGE, transactionDate, transactionTime)
        }
    }

}
