/*
 * Applies the voucher reply of a PIN charge socket request to the fragment, then saves it and
 * either opens a result page or, on timeout, starts a reversal.
 */
package com.cylanex.t1sdk.transaction

import com.cylanex.t1sdk.util.utility.logPos
import transaction.base.models.VoucherResModel
import transaction.socket.ISocketListener

class StartPinChargeListener(val fragment: TransactionFragmentWithoutARAndResult) :
    ISocketListener<VoucherResModel> {
    /**
     * Unlike the balance and bill listeners, none of these callbacks wait on the fragment
     * lifecycle, and every field change happens directly on the calling thread.
     */
    override fun onFailure(code: String, message: String, trackingCode: String, stan: String) {
        fragment.transactionItemSelected = 10

        logPos(this, "onFailure :$message")
        fragment.responseCode = code
        fragment.transactionSuccess = false
        fragment.failureMessage = message
        fragment.rrn = trackingCode

        fragment.updateTransaction()
        fragment.startFailedResult(fragment.date, fragment.time)
    }

    override fun onSuccess(data: VoucherResModel) {
        fragment.transactionItemSelected = 11

        fragment.transactionSuccess = true
        fragment.responseCode = "00"

        logPos(this, "Success PinCharge" + data.chargeNumber)

        logPos(this, "${data.balance} , ${data.trackingCode}")

        fragment.rrn = data.trackingCode

        // Only this listener copies chargeNumber. The balance is logged but not stored.
        fragment.chargeNumber = data.chargeNumber


        fragment.updateTransaction()
        fragment.startSuccessResult(fragment.date, fragment.time)
    }

    override fun onTimeout(ex: Exception) {
        fragment.transactionItemSelected = 12

        fragment.failureMessage = ex.message.toString()
        fragment.transactionSuccess = false

        fragment.updateTransaction()
        fragment.startReverse()
    }
}
