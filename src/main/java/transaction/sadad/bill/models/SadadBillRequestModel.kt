/*
 * Holds the inputs for a Sadad bill payment. Each organised value is computed once at construction
 * through checkNullOrEmpty, and the amount, bill number and payment number are also passed through
 * setLeftPadding.
 */
package transaction.sadad.bill.models

import transaction.base.BaseModel

data class SadadBillRequestModel(
    private val pan: String,
    private val track2: String,
    private val amount:String,
    private val billNumber:String,
    private val paymentNumber:String,
    private val pin:String,
    private val stan:String
) : BaseModel() {

    val organisedPan: String = checkNullOrEmpty(pan,"pan")

    val organisedTrack2: String = fixTrack2(checkNullOrEmpty(track2,"track2"))

    /**
     * The amount uses width 12, while the bill and payment numbers below use 13.
     */
    val organisedAmount : String = checkNullOrEmpty(amount,"amount").setLeftPadding(12)

    val organisedBillNumber : String = checkNullOrEmpty(billNumber,"billNumber").setLeftPadding(13)

    val organisedPaymentNumber : String = checkNullOrEmpty(paymentNumber,"paymentNumber").setLeftPadding(13)

    val organisedPin: String = checkNullOrEmpty(pin,"pin")

    val organisedStan : String = checkNullOrEmpty(stan,"stan")

}
