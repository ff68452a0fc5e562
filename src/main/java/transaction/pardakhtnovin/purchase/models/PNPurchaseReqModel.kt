/*
 * Collects the purchase inputs and exposes each as an organised value after the inherited
 * checkNullOrEmpty check; track2 is also passed through fixTrack2 before PNPurchase packs it.
 */
package transaction.pardakhtnovin.purchase.models

import transaction.base.BaseModel

data class PNPurchaseReqModel(
    private val stan: String,
    private val track2: String,
    private val amount: String,
    private val time: String,
    private val date: String,
    private val pin: String
) : BaseModel() {
    val organisedStan = checkNullOrEmpty(stan, "stan")
    val organisedAmount = checkNullOrEmpty(amount, "amount")
    val organisedTrack2 = checkNullOrEmpty(track2, "track2").fixTrack2()
    val organisedTime = checkNullOrEmpty(time, "time")
    val organisedDate = checkNullOrEmpty(date, "date")
    val organisedPin = checkNullOrEmpty(pin, "pin")
}
