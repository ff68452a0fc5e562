/*
 * Holds one gateway-neutral purchase request; date and time default to the current ISO values at
 * construction.
 */
package transaction.base.models

import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

data class PurchaseReqModel(
    val pan: String,
    val amount: String,
    val date: String = getISOCurrentDate(),
    val time: String = getISOCurrentTime(),
    val stan: String = "1",
    val track2: String,
    val pin: String
)
