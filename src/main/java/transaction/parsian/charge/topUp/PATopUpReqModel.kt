/*
 * Holds the inputs of a top-up request and exposes each one as an organised value that passed
 * through BaseModel's checkNullOrEmpty, with amount and track2 also passed to setLeftPadding and
 * fixTrack2; every value is computed once, at construction.
 */
package transaction.parsian.charge.topUp

import transaction.base.BaseModel
import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

data class PATopUpReqModel(
    private val pan: String,
    private val track2: String,
    private val amount: String,
    private val phone: String,
    private val pin: String,
    private val date: String = getISOCurrentDate(),
    private val time: String = getISOCurrentTime(),
    private val stan: String = "1"
) : BaseModel() {

    val organisedPan = checkNullOrEmpty(pan, "pan")

    val organisedAmount = setLeftPadding(checkNullOrEmpty(amount, "amount"), 12)

    val organisedDate = checkNullOrEmpty(date, "date")

    val organisedTime = checkNullOrEmpty(time, "time")

    val organisedPhone = checkNullOrEmpty(phone, "phone")

    /**
     * Unless a stan is passed in, it is the fixed string "1" rather than a value from
     * DataBaseManager.
     */
    val organisedStan = checkNullOrEmpty(stan, "stan")

    val organisedTrack2 = fixTrack2(checkNullOrEmpty(track2, "track2"))

    val organisedPin = checkNullOrEmpty(pin, "pin")
}
