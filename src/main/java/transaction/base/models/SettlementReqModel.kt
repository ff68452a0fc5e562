/*
 * Holds one settlement request in which every field has a default, so it can be built with no
 * arguments; stan defaults to "1".
 */
package transaction.base.models

import transaction.base.TransactionType
import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

data class SettlementReqModel(
    val pan: String = "",
    val transactionType: TransactionType = TransactionType.PURCHASE,
    val amount: String = "",
    val date: String = getISOCurrentDate(),
    val time: String = getISOCurrentTime(),
    val stan: String = "1",
    val RRN: String = ""
)
