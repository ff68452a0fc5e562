/*
 * Holds the card and bill data for a bill payment request, passing every constructor argument
 * through the inherited checkNullOrEmpty at construction and exposing the results as organised
 * properties.
 */
package transaction.fanava.bill.models

import transaction.base.BaseModel

data class FanavaBillReqModel(
    private val pan: String,
    private val track2 : String,
    private val amount: String,
    private val pin: String,
    private val date: String,
    private  val time : String,
    private val stan: String,
    private val billNumber: String,
    private val paymentNumber: String,
) : BaseModel() {
    val organisedPan = checkNullOrEmpty(pan, "pan")
    /**
     * Track 2 is checked first, and only the checked value goes through the inherited fixTrack2.
     */
    val organisedTrack2 = fixTrack2(checkNullOrEmpty(track2, "track2"))
    /**
     * The checked amount is then passed to setLeftPadding with a width of 12.
     */
    val organisedAmount = setLeftPadding(checkNullOrEmpty(amount, "amount"), 12)
    val organisedPin = checkNullOrEmpty(pin, "pin")
    val organisedDate = checkNullOrEmpty(date, "date")
    val organisedTime = checkNullOrEmpty(time, "time")
    val organisedStan = checkNullOrEmpty(stan, "stan")
    val organisedBillNumber = checkNullOrEmpty(billNumber, "billNumber")
    val organisedPaymentNumber = checkNullOrEmpty(paymentNumber, "paymentNumber")

}
