/*
 * Holds a settlement request's amount and stan, with date and time defaulting to the current ISO
 * values and the type to PURCHASE.
 */
package transaction.pardakhtnovin.settlement.models

import transaction.base.BaseModel
import transaction.base.TransactionType
import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

data class PNSettlementReqModel(
    private val amount: String,
    private val stan: String,
    val date: String = getISOCurrentDate(),
    val time: String = getISOCurrentTime(),
    val transactionType: TransactionType = TransactionType.PURCHASE
) : BaseModel() {
    /**
     * Runs once during construction, so later reads reuse this result.
     */
    val organisedStan = checkNullOrEmpty(stan, "stan")
    val organisedAmount = checkNullOrEmpty(amount, "amount")
}
