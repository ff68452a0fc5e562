/*
 * Handles the three outcomes of a top-up charge socket request by writing the result into the
 * shared TransactionFragment state and then choosing the next step. Failure records the code,
 * message and tracking code, saves and sends the record, and shows an error result. Success
 * records code "00" and the tracking code, saves, then either shows the result or starts an
 * advice. Timeout marks the transaction failed, saves it and requests a reversal. Fields are set
 * before navigating because the result screen's arguments are built from these fragment fields.
 */
package com.cylanex.t1sdk.transaction

import com.cylanex.t1sdk.util.utility.enums.ResultType
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import com.cylanex.t1sdk.util.utility.logPos
import transaction.base.enums.Flavour
import transaction.base.models.TopUpResModel
import transaction.socket.ISocketListener
import transaction.utility.getISOCurrentTime

class TopUpChargeListener(private val fragment: TransactionFragment) : ISocketListener<TopUpResModel> {
    /**
     * The stan argument is not stored; trackingCode becomes rnn. The error text is built from the
     * fields set just below: for example, code "51" with message "x" gives the label, then "51-x".
     */
    override fun onFailure(code: String, message: String, trackingCode: String, stan: String) {
        logPos("runTopUpCharge : $message|$code")

        fragment.responseCode = code
        fragment.failureMessage = message
        fragment.responseCode = code
        fragment.transactionResponseCode = code
        fragment.transactionSuccess = false
        fragment.transactionForSendToWeb.isSuccess = false

        fragment.rnn = trackingCode
        fragment.transactionEndTime = getISOCurrentTime()
        fragment.updateDBAndSendDataToWebService()
        fragment.startResultFragment(
            TransactionType.TOP_UP_CHARGE,
            resultType = ResultType.ERROR,
            errorMessage = "کدخطا:" + fragment.transactionResponseCode + "-" + fragment.failureMessage
        )
    }

    /**
     * Success always sets response code "00", whatever the response holds; only trackingCode is
     * taken from data.
     */
    override fun onSuccess(data: TopUpResModel) {
        fragment.transactionSuccess = true
        fragment.responseCode = "00"
        fragment.transactionResponseCode = "00"
        logPos("Success TopUpCharge")
        fragment.rnn = (data.trackingCode)
        fragment.transactionEndTime = getISOCurrentTime()
        // The record is updated before branching, so both the direct finish and the advice path
        // start from a saved success.
        fragment.updateTransaction()
        // Parsian and Beh Pardakht flavours finish without an advice request
        if ("parsian" == Flavour.PARSIAN.pspName || "parsian" == Flavour.BEH_PARDAKHT.pspName) {
            fragment.updateDBAndSendDataToWebService()
            fragment.startResultFragment(TransactionType.TOP_UP_CHARGE, resultType = ResultType.SUCCESS)
        } else {
            fragment.advice(
                fragment.cardNumber,
                TransactionType.PURCHASE,
                fragment.transactionDate,
                fragment.transactionTime
            )
        }
    }

    /**
     * The outcome is unknown after a timeout, so a reversal is sent instead of showing a result;
     * responseCode and rnn keep their earlier values. A null exception message is stored as the
     * text "null".
     */
    override fun onTimeout(ex: Exception) {
        fragment.failureMessage = ex.message.toString()
        fragment.transactionSuccess = false
        fragment.transactionEndTime = getISOCurrentTime()
        fragment.updateTransaction()
        fragment.reverse(
            fragment.cardNumber,
            TransactionType.TOP_UP_CHARGE,
            fragment.transactionDate,
            fragment.transactionTime
        )
    }


}
