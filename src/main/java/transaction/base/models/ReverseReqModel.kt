/*
 * Holds one gateway-neutral reversal request; date and time are taken at construction, and
 * transactionType defaults to PURCHASE.
 */
package transaction.base.models

import transaction.base.TransactionType
import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

data class ReverseReqModel(
    val pan: String,
    val amount: String,
    val date: String = getISOCurrentDate(),
    val time: String = getISOCurrentTime(),
    val stan: String = "1",
    val transactionType: TransactionType = TransactionType.PURCHASE
)
