/*
 * Holds the raw track2, amount, PIN and STAN for a purchase, and derives the organised values that
 * SadadPurchase packs.
 */
package transaction.sadad.purchase.models

import transaction.base.BaseModel

data class SadadPurchaseRequestModel(
    private val track2: String,
    private val amount: String,
    private val pin: String,
    private val stan: String
) : BaseModel() {
    val organisedTrack2: String = fixTrack2(checkNullOrEmpty(track2, "track2"))
    /**
     * The amount is left-padded to the 12-character width used for F4.
     */
    val organisedAmount: String = setLeftPadding(checkNullOrEmpty(amount, "amount"), 12)
    val organisedPin: String = checkNullOrEmpty(pin, "pin")
    val organisedStan: String = checkNullOrEmpty(stan, "stan")
}
