/*
 * Holds the inputs for a balance request and runs each one through checkNullOrEmpty when the
 * object is built. The results are exposed as the organised values.
 */
package transaction.fanava.balance.models

import transaction.base.BaseModel

data class FABalanceReqModel(
    private val pan: String,
    private val date: String,
    private val time: String,
    private val stan: String,
    private val track2: String,
    private val pin: String
) : BaseModel() {

    val organisedPan = checkNullOrEmpty(pan, "pan")
    val organisedDate = checkNullOrEmpty(date, "date")
    val organisedTime = checkNullOrEmpty(time, "time")
    val organisedStan = checkNullOrEmpty(stan, "stan")
    /**
     * Track2 is checked first, and fixTrack2 is then applied to the checked value.
     */
    val organisedTrack2 = fixTrack2(checkNullOrEmpty(track2, "track2"))
    val organisedPin = checkNullOrEmpty(pin, "pin")

}
