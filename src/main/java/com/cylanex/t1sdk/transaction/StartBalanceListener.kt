/*
 * Receives the outcome of a balance socket request and writes it into the shared fragment state
 * before moving the fragment on. Success and failure each save the transaction with
 * updateTransaction and then open a result page, while a timeout saves it and starts a reversal.
 */
package com.cylanex.t1sdk.transaction

import androidx.lifecycle.lifecycleScope
import transaction.base.models.BalanceResModel
import transaction.socket.ISocketListener

class StartBalanceListener(val fragment: TransactionFragmentWithoutARAndResult) :
    ISocketListener<BalanceResModel> {

    override fun onFailure(code: String, message: String, trackingCode: String, stan: String) {
        // Failure and timeout changes are deferred by launchWhenResumed until the fragment is
        // resumed, whereas onSuccess changes the fragment at once on the calling thread.
        fragment.lifecycleScope.launchWhenResumed {
            fragment.transactionItemSelected = 4

            fragment.responseCode = code
            fragment.failureMessage = message
            fragment.transactionSuccess = false
            fragment.rrn = trackingCode

            fragment.updateTransaction()
            fragment.startFailedResult(fragment.date, fragment.time)
        }
    }

    override fun onSuccess(data: BalanceResModel) {
        fragment.transactionItemSelected = 5

        fragment.rrn = data.trackingCode
        fragment.transactionSuccess = true
        fragment.responseCode = "00"
        fragment.price = data.availableBalance

        fragment.updateTransaction()
        fragment.startSuccessResult(fragment.date, fragment.time)
    }

    override fun onTimeout(ex: Exception) {
        fragment.lifecycleScope.launchWhenResumed {
            fragment.transactionItemSelected = 6

            fragment.failureMessage = ex.message.toString()

            fragment.updateTransaction()
            fragment.startReverse()
        }
    }
}
