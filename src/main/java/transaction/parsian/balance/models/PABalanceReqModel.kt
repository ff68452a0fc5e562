package transaction.parsian.balance.models

import transaction.base.BaseModel

/**
 * Request model for Parsian account balance transaction
 *
 * @property pan storable security PAN(Personal Account Number)
 * @property date storable transaction date
 * @property time storable transaction time
 * @property stan storable system trace audit number
 * @property track2 storable security track 2 data
 * @property pin storable security pin block
 */
data class PABalanceReqModel(
    private val pan: String,
    private val date: String,
    private val time: String,
    private val stan: String,
    private val track2: String,
    private val pin: String
) : BaseModel() {
    /**
     * These initializers run once, when the model is built, so each organised value is fixed at
     * construction; the raw constructor values stay private and are read only here.
     */
    val organisedPan = checkNullOrEmpty(pan, "pan")
    val organisedDate = checkNullOrEmpty(date, "date")
    val organisedTime = checkNullOrEmpty(time, "time")
    val organisedStan = checkNullOrEmpty(stan, "stan")
    /**
     * fixTrack2 receives the result of the track2 check, not the raw constructor value.
     */
    val organisedTrack2 = fixTrack2(checkNullOrEmpty(track2, "track2"))
    val organisedPin = checkNullOrEmpty(pin, "pin")

}
