/*
 * Builds a voucher request in the same way as the top-up model, but without a phone number. Each
 * constructor input is checked through checkNullOrEmpty and kept in an organised* property.
 */
package transaction.sadad.charge.model

import transaction.base.BaseModel

data class SadadVoucherRequestModel(
    private val pan: String,
    private val track2: String,
    private val amount: String,
    private val operatorType: Int,
    private val pin: String,
    private val stan: String

) : BaseModel() {

    val organisedPan: String
    val organisedTrack2: String
    val organisedAmount: String
    val organisedPin: String
    val organisedStan: String
    val organisedOperatorType: Int

    init {

        organisedPan = checkNullOrEmpty(pan, "pan")
        // Track 2 goes through fixTrack2 only after the check passes, and the amount is
        // left-padded to width 12.
        organisedTrack2 = checkNullOrEmpty(track2, "track2").fixTrack2()
        organisedAmount = checkNullOrEmpty(amount, "amount").setLeftPadding(12)
        organisedPin = checkNullOrEmpty(pin, "pin")
        organisedStan = checkNullOrEmpty(stan, "stan")
        organisedOperatorType = checkNullOrEmpty(operatorType, "operatorType")

    }

}
