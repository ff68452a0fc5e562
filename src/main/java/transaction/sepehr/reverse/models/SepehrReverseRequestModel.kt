/*
 * Holds the inputs of a reversal request and computes the organised values from them once, during
 * construction. The amount is validated and then given a width of 12 through setLeftPadding. The
 * transaction type is passed through unchanged, and SepehrReverse uses it to build the processing
 * code.
 */
package transaction.sepehr.reverse.models

import transaction.base.BaseModel
import transaction.base.TransactionType
import transaction.utility.getCurrentDate
import transaction.utility.getCurrentTime

data class SepehrReverseRequestModel(
    private val time: String = getCurrentTime(),
    private val date: String = getCurrentDate(),
    private val pan: String,
    private val amount: String,
    private val transactionType: TransactionType,
    private val stan: String,
) : BaseModel() {
    val organisedTime = checkNullOrEmpty(time, "time")
    val organisedDate = checkNullOrEmpty(date, "date")
    val organisedPan = checkNullOrEmpty(pan, "pan")
    val organisedAmount = setLeftPadding(checkNullOrEmpty(amount, "amount"), 12)
    val organisedStan = checkNullOrEmpty(stan, "stan")
    val organisedTransactionType = transactionType
}
