/*
 * Holds the raw inputs of a voucher charge request and exposes each one as an organised property,
 * computed once at construction by passing it to a BaseModel helper together with its field name.
 */
package transaction.pardakhtnovin.charge.voucher.models

import transaction.base.BaseModel

data class PNVoucherReqModel(private val stan: String, private val track2: String, private val amount: String, private val time: String,
                             private val date: String, private val pin: String, private val operatorType: String): BaseModel() {
    val organisedStan = checkNullOrEmpty(stan, "stan")
    val organisedAmount = checkNullOrEmpty(amount, "amount")
    /**
     * Track2 goes through the same check first and then through fixTrack2, so the stored property
     * holds the adjusted value.
     */
    val organisedTrack2 = fixTrack2(checkNullOrEmpty(track2, "track2"))
    val organisedOperatorType = checkNullOrEmpty(operatorType, "operatorType")
    val organisedTime = checkNullOrEmpty(time, "time")
    val organisedDate = checkNullOrEmpty(date, "date")
    val organisedPin = checkNullOrEmpty(pin, "pin")
}
