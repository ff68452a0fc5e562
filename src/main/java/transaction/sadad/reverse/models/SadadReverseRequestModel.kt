/*
 * Holds the inputs for a reversal. Each organised property is computed once at construction: pan,
 * amount and stan pass through checkNullOrEmpty with their field name, and the amount is padded to
 * 12 characters by setLeftPadding.
 */
package transaction.sadad.reverse.models

import transaction.base.BaseModel
import transaction.base.TransactionType

data class SadadReverseRequestModel(
        private val pan: String,
        private val amount: String,
        private val transactionType: TransactionType,
        private val stan: String
) : BaseModel() {

    val organisedPan: String = checkNullOrEmpty(pan, "pan")
    val organisedAmount: String = setLeftPadding(checkNullOrEmpty(amount, "amount"), 12)
    val organisedStan: String = checkNullOrEmpty(stan, "stan")
    val organisedTransactionType: TransactionType = transactionType
}
