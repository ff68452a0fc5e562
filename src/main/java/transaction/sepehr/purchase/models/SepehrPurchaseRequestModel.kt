/*
 * Holds the inputs of a purchase request and computes the public organised values from them once,
 * during construction, while the raw parameters stay private. When the caller omits time or date,
 * they default to getCurrentTime and getCurrentDate, evaluated when the model is created.
 */
package transaction.sepehr.purchase.models

import transaction.base.BaseModel
import transaction.utility.getCurrentDate
import transaction.utility.getCurrentTime

data class SepehrPurchaseRequestModel(
    private val time: String = getCurrentTime(),
    private val date: String = getCurrentDate(),
    private val pan: String,
    private val track2: String,
    private val amount: String,
    private val pin: String,
    private val stan: String,
) : BaseModel() {
    val organisedTime = checkNullOrEmpty(time, "time")
    val organisedDate = checkNullOrEmpty(date, "date")
    val organisedPan = checkNullOrEmpty(pan, "pan")
    /**
     * The track2 value is checked by checkNullOrEmpty first, and only its result is passed to
     * fixTrack2.
     */
    val organisedTrack2 = this.fixTrack2(checkNullOrEmpty(track2, "track2"))
    val organisedAmount = setLeftPadding(checkNullOrEmpty(amount, "amount"), 12)
    val organisedPin = checkNullOrEmpty(pin, "pin")
    val organisedStan = checkNullOrEmpty(stan, "stan")
}
