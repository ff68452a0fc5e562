/*
 * Carries settlement inputs and passes each text field through checkNullOrEmpty at construction,
 * exposing the checked values as the organised properties. The amount is also left-padded to 12
 * characters.
 */
package transaction.fanava.settlement.model

import transaction.base.BaseModel
import transaction.base.TransactionType

data class FanavaSettlementReqModel(
    private val pan: String, private val transactionType: TransactionType,
    private val amount: String,
    private val date: String,
    private val time: String,
    private val stan: String
) : BaseModel() {
    val organisedPan: String = this.checkNullOrEmpty(pan, "pan")
    val organisedAmount: String = setLeftPadding(this.checkNullOrEmpty(amount, "amount"), 12)
    val organisedDate: String = this.checkNullOrEmpty(date, "date")
    val organisedTime: String = this.checkNullOrEmpty(time, "time")
    val organisedStan: String = this.checkNullOrEmpty(stan, "stan")
    /**
     * Re-exposes the private transactionType so that FanavaSettlement can choose the processing
     * code from it.
     */
    val transaction = transactionType

}
