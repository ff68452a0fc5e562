/*
 * Holds the raw inputs of one bill payment and derives, once at construction, the organised values
 * that SepehrBill puts into the request. Each value goes through checkNullOrEmpty with its field
 * name. Time and date default to the current clock when they are omitted. Track 2, amount, bill
 * number and payment number are reshaped further.
 */
package transaction.sepehr.bill.models

import transaction.base.BaseModel
import transaction.utility.getCurrentDate
import transaction.utility.getCurrentTime

data class SepehrBillRequestModel (
        private val time: String = getCurrentTime(),
        private val date: String = getCurrentDate(),
        private val pan: String,
        private val track2: String,
        private val amount: String,
        private val billNumber: String,
        private val paymentNumber: String,
        private val pin: String,
        private val stan: String) : BaseModel() {

    val organisedTime: String = checkNullOrEmpty(time,"time")
    val organisedDate: String = checkNullOrEmpty(date,"date")
    val organisedPan: String = checkNullOrEmpty(pan,"pan")
    val organisedTrack2: String = checkNullOrEmpty(track2,"track2").fixTrack2()
    val organisedAmount: String = checkNullOrEmpty(amount,"amount").setLeftPadding(12)
    /**
     * Bill and payment numbers get the same width of 13 because field 63 concatenates them.
     */
    val organisedBillNumber: String = checkNullOrEmpty(billNumber,"billNumber").setLeftPadding(13)
    val organisedPaymentNumber: String = checkNullOrEmpty(paymentNumber,"paymentNumber").setLeftPadding(13)
    val organisedPin: String = checkNullOrEmpty(pin,"pin")
    val organisedStan: String = checkNullOrEmpty(stan,"stan")
}
