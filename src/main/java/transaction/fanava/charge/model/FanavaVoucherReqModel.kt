/*
 * Builds a voucher request like the top-up model, but with no phone and no tax; the string
 * operator type is also checked with checkNullOrEmpty.
 */
package transaction.fanava.charge.model

import transaction.base.BaseModel

data class FanavaVoucherReqModel(
    private val pan: String,
    private val amount: String,
    private val stan: String,
    private val date: String,
    private val time: String,
    private val track2: String,
    private val pin: String,
    private val operatorType: String
) : BaseModel() {
    val organisedPan = pan.checkNullOrEmpty("pan")
    /**
     * The amount is padded as given, with no numeric parsing.
     */
    val organisedAmount = amount.checkNullOrEmpty("amount").setLeftPadding(12)
    val organisedStan = stan.checkNullOrEmpty("stan")
    val organisedDate = date.checkNullOrEmpty("date")
    val organisedTime = time.checkNullOrEmpty("time")
    val organisedTrack2 = track2.checkNullOrEmpty("track2").fixTrack2()
    val organisedPin = pin.checkNullOrEmpty("pin")
    val organisedOperatorType = operatorType.checkNullOrEmpty("operatorType")
}
