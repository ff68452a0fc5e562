/*
 * Holds settlement request inputs and derives the organised values that message code reads. Each
 * organised value is computed once, at construction, by passing the raw input through
 * checkNullOrEmpty with its field name. The amount is then also passed through setLeftPadding(12).
 * Date, time, stan and type have defaults.
 */
package transaction.parsian.settlement.models

import transaction.base.BaseModel
import transaction.base.TransactionType
import transaction.utility.ISOCurrentDate
import transaction.utility.ISOCurrentTime

data class PASettlementReqModel(
    private val pan: String,
    private val transactionType: TransactionType = TransactionType.PURCHASE,
    private val amount: String,
    private val date: String = ISOCurrentDate,
    private val time: String = ISOCurrentTime,
    private val stan: String = "1",
    private val RRN: String
) : BaseModel() {
    val organisedPan = checkNullOrEmpty(pan, "pan")
    val organisedAmount = checkNullOrEmpty(amount, "amount").setLeftPadding(12)
    val organisedDate = checkNullOrEmpty(date, "date")
    val organisedTime = checkNullOrEmpty(time, "time")
    val organisedStan = checkNullOrEmpty(stan, "stan")
    val organisedRRN = checkNullOrEmpty(RRN, "RRN")
    val transaction = transactionType
}
