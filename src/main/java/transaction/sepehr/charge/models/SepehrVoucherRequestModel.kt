/*
 * Carries the inputs of a Sepehr voucher request, which has no phone number, and derives each
 * public organised field at construction from the private values through checkNullOrEmpty, with
 * fixTrack2 for track2. Omitted time and date take getCurrentTime and getCurrentDate when the
 * object is built.
 */
package transaction.sepehr.charge.models

import transaction.base.BaseModel
import transaction.utility.getCurrentDate
import transaction.utility.getCurrentTime

data class SepehrVoucherRequestModel(
    private val time: String = getCurrentTime(),
    private val date: String = getCurrentDate(),
    private val pan: String,
    private val track2: String,
    private val amount: String,
    private val operatorType: Int,
    private val pin: String,
    private val stan: String
) : BaseModel() {
    val organisedTime = checkNullOrEmpty(time, "time")
    val organisedDate = checkNullOrEmpty(date, "date")
    val organisedPan = checkNullOrEmpty(pan, "pan")
    val organisedTrack2 = fixTrack2(checkNullOrEmpty(track2, "track2"))
    val organisedAmount = checkNullOrEmpty(amount, "amount").setLeftPadding(12)
    val organisedPin = checkNullOrEmpty(pin, "pin")
    val organisedStan = checkNullOrEmpty(stan, "stan")
    /**
     * operatorType is an Int, so checkNullOrEmpty must accept a non-string value here.
     */
    val organisedOperatorType = checkNullOrEmpty(operatorType, "operatorType")
}
