/*
 * Data class carrying the inputs of a top-up request for PNTopUp. Each string input is passed
 * through checkNullOrEmpty with its field name, and track2 also through fixTrack2. Equality and
 * copy use the private constructor parameters, not the organised values.
 */
package transaction.pardakhtnovin.charge.topUp.models

import transaction.base.BaseModel

data class PNTopUpReqModel(private val stan: String, private val track2: String, private val amount: String,
                           private val time: String, private val date: String,
                           private val pin: String, private val operatorType: Int,
                           private val phoneNumber: String) : BaseModel() {

    val organisedStan = checkNullOrEmpty(stan, "stan")
    val organisedAmount = checkNullOrEmpty(amount, "amount")
    val organisedTrack2 = fixTrack2(checkNullOrEmpty(track2, "track2"))
    /**
     * The Int is copied unchecked; PNTopUp turns values other than 1 to 4 into charge code "0".
     */
    val organisedOperatorType = operatorType
    val organisedTime = checkNullOrEmpty(time, "time")
    val organisedDate = checkNullOrEmpty(date, "date")
    val organisedPin = checkNullOrEmpty(pin, "pin")
    val organisedPhoneNumber = checkNullOrEmpty(phoneNumber, "phoneNumber")
}
