/*
 * Carries the inputs of a Sepehr top-up request and derives each public organised field once, at
 * construction, from the private constructor values through BaseModel's checkNullOrEmpty, with
 * fixTrack2 and setLeftPadding applied on top. Omitted time and date default to getCurrentTime and
 * getCurrentDate at that moment.
 */
package transaction.sepehr.charge.models

import transaction.base.BaseModel
import transaction.utility.getCurrentDate
import transaction.utility.getCurrentTime

data class SepehrTopUpRequestModel(
    private val time: String = getCurrentTime(),
    private val date: String = getCurrentDate(),
    private val pan: String,
    private val track2: String,
    private val amount: String,
    private val phoneNumber: String,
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
     * The phone number is padded to 11, one less than the amount's 12.
     */
    val organisedPhoneNumber = checkNullOrEmpty(phoneNumber, "phoneNumber").setLeftPadding(11)
    val organisedOperatorType = checkNullOrEmpty(operatorType, "operatorType")
}
