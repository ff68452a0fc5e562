/*
 * Holds the raw purchase inputs as private strings and exposes checked, formatted versions, all
 * computed once when the object is built. The stan defaults to "1" when the caller passes none.
 */
package transaction.parsian.purchase.models

import transaction.base.BaseModel

data class PAPurchaseReqModel(
    private val pan: String,
    private val amount: String,
    private val date: String,
    private val time: String,
    private val stan: String = "1",
    private val track2: String,
    private val pin: String
) : BaseModel() {

    val organisedPan = checkNullOrEmpty(pan, "pan")
    /**
     * Passed through setLeftPadding with width 12 after the empty check.
     */
    val organisedAmount: String = setLeftPadding(checkNullOrEmpty(amount, "amount"), 12)
    val organisedDate = checkNullOrEmpty(date, "date")
    val organisedTime = checkNullOrEmpty(time, "time")
    val organisedStan = checkNullOrEmpty(stan, "stan")
    val organisedTrack2 = fixTrack2(checkNullOrEmpty(track2, "track2"))
    val organisedPin = checkNullOrEmpty(pin, "pin")
}
