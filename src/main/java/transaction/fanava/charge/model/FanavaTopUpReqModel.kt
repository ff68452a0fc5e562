/*
 * Builds a top-up request from raw fields: each property is run through the BaseModel helpers
 * once, when the object is constructed, and the amount gets the operator tax before being padded
 * to width 12.
 */
package transaction.fanava.charge.model

import com.cylanex.t1sdk.util.utility.logPos

import transaction.base.BaseModel

data class FanavaTopUpReqModel(
    private val pan: String,
    private val amount: String,
    private val stan: String,
    private val date: String,
    private val time: String,
    private val track2: String,
    private val pin: String,
    private val phone: String,
    private val operatorType: Int
) : BaseModel() {
    val organisedPan = pan.checkNullOrEmpty("pan")
    /**
     * The tax is added before padding, so width 12 holds the taxed sum: amount 10000 with operator
     * 1 gives 900 tax, and 10900 is padded.
     */
    val organisedAmount =
        amount.checkNullOrEmpty("amount").organiseMTNTax().setLeftPadding(12)
    val organisedStan = stan.checkNullOrEmpty("stan")
    val organisedDate = date.checkNullOrEmpty("date")
    val organisedTime = time.checkNullOrEmpty("time")
    val organisedTrack2 = track2.checkNullOrEmpty("track2").fixTrack2()
    val organisedPin = pin.checkNullOrEmpty("pin")
    val organisedPhone = phone.checkNullOrEmpty("phone")
    val organisedOperatorType = operatorType

    // Operator type 1 (Irancell) gets a 9% tax added to the amount
    private fun String.organiseMTNTax(): String {
        logPos(this@FanavaTopUpReqModel, "ifOperator Type is iranCell : ${operatorType == 1}")
        // Integer division truncates, so 1050 gives 94 tax and 1144 in total. A non-numeric amount
        // makes toLong throw NumberFormatException during construction.
        return if (operatorType == 1) {
            ((this.toLong() * 9 / 100) + this.toLong()).toString()
        } else
            this
    }
}
