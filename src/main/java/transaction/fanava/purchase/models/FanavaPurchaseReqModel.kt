/*
 * Holds the purchase request inputs and runs each through BaseModel's checkNullOrEmpty, labelled
 * with its name, when the object is constructed; FanavaPurchase packs the resulting organised
 * values.
 */
package transaction.fanava.purchase.models

import transaction.base.BaseModel

data class FanavaPurchaseReqModel(
    private val pan: String,
    private val amount: String,
    private val date: String,
    private val time: String,
    private val stan: String,
    private val track2: String,
    private val pin: String
) : BaseModel() {

    val organisedPan = checkNullOrEmpty(pan, "pan")
    /**
     * The amount goes through setLeftPadding with width 12 for field 4.
     */
    val organisedAmount = setLeftPadding(checkNullOrEmpty(amount, "amount"), 12)
    val organisedDate = checkNullOrEmpty(date, "date")
    val organisedTime = checkNullOrEmpty(time, "time")
    val organisedStan = checkNullOrEmpty(stan, "stan")
    /**
     * Track 2 passes through fixTrack2 after the emptiness check.
     */
    val organisedTrack2 = fixTrack2(checkNullOrEmpty(track2, "track2"))
    val organisedPin = checkNullOrEmpty(pin, "pin")

}
