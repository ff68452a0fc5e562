/*
 * Carries the reversal inputs: date, time, transaction type and, through checkNullOrEmpty, amount
 * and STAN.
 */
package transaction.pardakhtnovin.reverse.models

import transaction.base.BaseModel
import transaction.base.TransactionType

data class PNReverseReqModel(
    private val amount: String,
    private val stan: String,
    val date : String,
    val time : String,
    val transactionType: TransactionType = TransactionType.PURCHASE
) : BaseModel() {

    /**
     * amount and stan are private, so callers read these values, which are computed once when the
     * model is built.
     */
    val organisedStan: String = checkNullOrEmpty(stan, "stan")
    val organisedAmount: String =
        checkNullOrEmpty(amount, "amount")
}
