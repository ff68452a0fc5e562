/*
 * Handles the socket outcome of a bill payment. Every callback writes the outcome into the shared
 * TransactionFragment and calls updateTransaction before choosing a next step. On success the
 * follow-up is either an advice or the success screen, and on timeout it is either a reverse or
 * the error screen. Both choices are made by comparing the pspName of two Flavour entries against
 * "parsian". Failure goes straight to the BILL error screen.
 */
package com.cylanex.t1sdk.transaction

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.enums.ResultType
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import transaction.base.enums.Flavour
import transaction.base.models.BillResModel
import transaction.socket.ISocketListener
import transaction.utility.getISOCurrentTime

internal class TransactionBillListener(private val transactionFragment: TransactionFragment) :
    ISocketListener<BillResModel> {

    override fun onSuccess(data: BillResModel) {
        transactionFragment.apply {
            transactionSuccess = true
            rnn = data.trackingCode
            responseCode = "00"
            transactionResponseCode = "00"
            transactionEndTime = getISOCurrentTime()
            updateTransaction()
            // PSPs named "parsian" show the result directly instead of sending an advice
            if ("parsian" != Flavour.PARSIAN.pspName && "parsian" != Flavour.BEH_PARDAKHT.pspName)
                advice(cardNumber, TransactionType.BILL, transactionDate, transactionTime)
            else {
                startResultFragment(transactionType = TransactionType.BILL, resultType = ResultType.SUCCESS)
            }
        }
    }


    override fun onFailure(
        responseCode: String,
        errorMessage: String,
        referenceNumber: String,
        stanReceived: String,
    ) {
        logPos(this, "BillFailure : $errorMessage|$responseCode")
        transactionFragment.apply {
            // this.responseCode is required because the parameter of the same name shadows the
            // fragment field inside apply. failureMessage takes errorMessage because the names
            // differ.
            this.responseCode = responseCode
            this.failureMessage = errorMessage
            transactionResponseCode = responseCode
            transactionSuccess = false
            // Unlike the inquiry listener, failure here also marks the web-bound record
            // unsuccessful and stamps an end time before updateTransaction runs.
            transactionForSendToWeb.isSuccess = false
            rnn = referenceNumber
            transactionEndTime = getISOCurrentTime()
            updateTransaction()
            startResultFragment(
                transactionType = TransactionType.BILL,
                resultType = ResultType.ERROR,
                errorMessage = "کدخطا:${transactionResponseCode}-${failureMessage}"
            )
        }
    }

    override fun onTimeout(ex: Exception) {
        transactionFragment.apply {
            failureMessage = ex.message.toString()
            transactionSuccess = false
            transactionEndTime = getISOCurrentTime()
            updateTransaction()
            // PSPs named "parsian" show the error directly instead of sending a reverse
            if ("parsian" != Flavour.PARSIAN.pspName && "parsian" != Flavour.BEH_PARDAKHT.pspName)
                reverse(cardNumber, TransactionType.BILL, transactionDate, transactionTime)
            else {
                startResultFragment(
                    transactionType = TransactionType.BILL,
                    resultType = ResultType.ERROR,
                    errorMessage = "کدخطا:${transactionResponseCode}-${failureMessage}"
                )
            }
        }
    }

}
