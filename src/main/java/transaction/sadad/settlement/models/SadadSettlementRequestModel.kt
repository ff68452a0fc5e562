/*
 * Holds the stan, rrn and transaction type for a Sadad settlement request, running both strings
 * through the inherited checkNullOrEmpty with their field names when the object is built.
 */
package transaction.sadad.settlement.models

import transaction.base.BaseModel
import transaction.base.TransactionType

data class SadadSettlementRequestModel(
    private val stan: String,
    private val rrn: String,
    private val transactionType: TransactionType
) : BaseModel() {

    val organisedStan = checkNullOrEmpty(value = stan, name = "stan")

    val organisedRRN = checkNullOrEmpty(value = rrn, name = "rrn")

    val organisedTransactionType = transactionType

}
