/*
 * Holds the inputs for a reverse request and passes each text field through checkNullOrEmpty once,
 * at construction, exposing the results as the organised properties. The amount is also
 * left-padded to 12 characters.
 */
package transaction.fanava.reverse.models

import transaction.base.BaseModel
import transaction.base.TransactionType

/**
 * transactionType is public and kept as given, while the text fields stay private behind their
 * checked copies.
 */
data class FanavaReverseReqModel(
    private val pan: String,
    private val amount: String,
    private val date: String,
    private val time: String,
    private val stan: String,
    val transactionType: TransactionType
) : BaseModel() {
    val organisedPan: String = this.checkNullOrEmpty(pan, "pan")
    val organisedAmount: String = setLeftPadding(this.checkNullOrEmpty(amount, "amount"), 12)
    val organisedDate: String = this.checkNullOrEmpty(date, "date")
    val organisedTime: String = this.checkNullOrEmpty(time, "time")
    val organisedStan: String = this.checkNullOrEmpty(stan, "stan")
}
