/*
 * Gathers the inputs for a Sepehr balance request and runs each through the inherited
 * checkNullOrEmpty with its field name at construction. Time and date default to the current
 * values at the moment the object is built, not when it is sent.
 */
package transaction.sepehr.balance.models

import transaction.base.BaseModel
import transaction.utility.getCurrentDate
import transaction.utility.getCurrentTime

data class SepehrBalanceRequestModel(
    private val time: String = getCurrentTime(),
    private val date: String = getCurrentDate(),
    private val pan: String,
    private val track2: String,
    private val pin: String,
    private val stan: String
) : BaseModel() {

    val organisedTime = checkNullOrEmpty(value = time, name = "time")

    val organisedDate = checkNullOrEmpty(value = date, name = "date")

    val organisedPan = checkNullOrEmpty(value = pan, name = "pan")

    /**
     * fixTrack2 receives the already checked value, so the check applies to the raw track2 string.
     */
    val organisedTrack2 = fixTrack2(
        checkNullOrEmpty(
            value = track2,
            name = "track2"
        )
    )

    val organisedPin = checkNullOrEmpty(value = pin, name = "pin")

    val organisedStan = checkNullOrEmpty(value = stan, name = "stan")
}
