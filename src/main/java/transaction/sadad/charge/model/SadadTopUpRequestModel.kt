/*
 * Builds a top-up request from raw card and phone inputs. The init block runs each input through
 * checkNullOrEmpty with its field name and keeps the result in an organised* property, which is
 * what callers read, since the constructor values are private.
 */
package transaction.sadad.charge.model

import transaction.base.BaseModel

data class SadadTopUpRequestModel(
    private val pan: String,
    private val track2: String,
    private val amount: String,
    private val phoneNumber: String,
    private val operatorType: Int,
    private val pin: String,
    private val stan: String

) : BaseModel() {

    val organisedPan: String
    val organisedTrack2: String
    val organisedAmount: String
    val organisedPin: String
    val organisedStan: String
    val organisedPhoneNumber: String
    val organisedOperatorType: Int

    init {

        organisedPan = checkNullOrEmpty(pan, "pan")
        organisedTrack2 = checkNullOrEmpty(track2, "track2").fixTrack2()
        organisedAmount = checkNullOrEmpty(amount, "amount").setLeftPadding(12)
        organisedPin = checkNullOrEmpty(pin, "pin")
        organisedStan = checkNullOrEmpty(stan, "stan")
        // The phone number is left-padded to width 11, while the amount uses width 12.
        organisedPhoneNumber = checkNullOrEmpty(phoneNumber, "phoneNumber").setLeftPadding(
            11
        )
        organisedOperatorType = checkNullOrEmpty(operatorType, "operatorType")

    }

}
