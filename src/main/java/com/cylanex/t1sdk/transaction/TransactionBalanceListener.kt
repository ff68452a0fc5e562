/*
 * Turns the socket outcome of a balance request into fragment state and a result screen. Each of
 * the three callbacks writes its outcome into fields of the shared TransactionFragment, then calls
 * updateTransaction, then starts the BALANCE result fragment. This order means both calls run with
 * the values just assigned. Success runs inside the fragment's lifecycle scope, while failure and
 * timeout act at once on the calling thread.
 */
package com.cylanex.t1sdk.transaction

import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.enums.ResultType
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import transaction.base.models.BalanceResModel
import transaction.socket.ISocketListener
import transaction.utility.getISOCurrentTime

internal class TransactionBalanceListener(private val transactionFragment: TransactionFragment) :
    ISocketListener<BalanceResModel> {

    override fun onFailure(
        responseCode: String,
        errorMessage: String,
        referenceNumber: String,
        stanReceived: String,
    ) {
        logPos(this, "BalanceFailure : $errorMessage|$responseCode")
        transactionFragment.apply {
            rnn = referenceNumber
            failureMessage = errorMessage
            transactionResponseCode = responseCode
            transactionEndTime = getISOCurrentTime()
            transactionSuccess = false
            transactionForSendToWeb.isSuccess = false
            updateTransaction()
            // The shown error text is a fixed prefix followed by code and message joined by a
            // hyphen, e.g. code 51 with message X gives the prefix plus "51-X".
            startResultFragment(
                transactionType = TransactionType.BALANCE,
                resultType = ResultType.ERROR,
                errorMessage = "کدخطا:${transactionResponseCode}-${failureMessage}"
            )

        }
    }

    override fun onSuccess(data: BalanceResModel) {
        // launchWhenResumed holds the block until the fragment is at least resumed, so navigation
        // is not attempted while it is in the background, and the block is dropped if the
        // lifecycle is destroyed first.
        transactionFragment.lifecycleScope.launchWhenResumed {
            transactionFragment.apply {
                rnn = data.trackingCode
                transactionSuccess = true
                responseCode = "00"
                transactionResponseCode = "00"
                transactionEndTime = getISOCurrentTime()
                price = data.balance
                updateTransaction()
                startResultFragment(
                    transactionType = TransactionType.BALANCE,
                    resultType = ResultType.SUCCESS,
                )
            }
        }
    }

    override fun onTimeout(ex: Exception) {
        logPos(this, "onTimeout")
        transactionFragment.apply {
            transactionSuccess = false
            // A null exception message becomes the literal text "null". transactionResponseCode is
            // not set on timeout, so the error text reuses whatever code the fragment already
            // holds.
            failureMessage = ex.message.toString()
            transactionEndTime = getISOCurrentTime()
            updateTransaction()
            startResultFragment(
                transactionType = TransactionType.BALANCE,
                resultType = ResultType.ERROR,
                errorMessage = "کدخطا:${transactionResponseCode}-${failureMessage}"
            )
        }
    }
}
