/*
 * Handles the answer to a bill inquiry and decides whether the bill payment itself may start. A
 * payable bill hands control to the fragment's startBill. An already-paid bill, a failure or a
 * timeout all end at the BILL error result screen. Unlike the payment listeners, none of these
 * callbacks calls updateTransaction or stamps an end time.
 */
package com.cylanex.t1sdk.transaction

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.enums.ResultType
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import transaction.base.models.BillInquireResModel
import transaction.socket.ISocketListener

internal class TransactionBillInquireListener(private val transactionFragment: TransactionFragment) : ISocketListener<BillInquireResModel> {
    override fun onSuccess(data: BillInquireResModel) {
        logPos(this, "is bill playable -> " +data.isPayable)
        // isPayable is the only gate. True starts the payment step, and false shows a fixed
        // message instead of the code-message format.
        if(data.isPayable)
        {
            transactionFragment.startBill()
        }
        else{
            transactionFragment.startResultFragment(transactionType = TransactionType.BILL, resultType = ResultType.ERROR , errorMessage = "این قبض قبلا پرداخت شده است.")

        }

    }

    override fun onFailure(responseCode: String, errorMessage: String, referenceNumber: String, stanReceived: String) {
        logPos(this, "BillFailure : $errorMessage|$responseCode")
        transactionFragment.apply {
            // this.responseCode is required because the parameter of the same name shadows the
            // fragment field inside apply.
            this.responseCode = responseCode
            this.failureMessage = errorMessage
            transactionResponseCode = responseCode
            transactionSuccess = false
            rnn = referenceNumber
            startResultFragment(
                transactionType = TransactionType.BILL,
                resultType = ResultType.ERROR,
                errorMessage = "کدخطا:${transactionResponseCode}-${failureMessage}"
            )
        }
    }

    override fun onTimeout(ex: Exception) {
        transactionFragment.apply {
            // transactionResponseCode is left unchanged, so the shown code comes from earlier
            // state, and a null message shows as "null".
            failureMessage = ex.message.toString()
            transactionSuccess = false
            startResultFragment(
                transactionType = TransactionType.BILL,
                resultType = ResultType.ERROR,
                errorMessage = "کدخطا:${transactionResponseCode}-${failureMessage}"
            )
        }
    }
}
