/*
 * Holds the input for a bill inquiry; date, time and stan take default values when omitted.
 */
package transaction.base.models

import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

/**
 * If stan is omitted it is always "1", so such requests share the same stan.
 */
data class BillInquireReqModel(
    val pan: String,
    val track2: String,
    val amount: String,
    val pin: String,
    val billNumber: String,
    val paymentNumber: String,
    val date: String = getISOCurrentDate(),
    val time: String = getISOCurrentTime(),
    val stan: String = "1"
)
