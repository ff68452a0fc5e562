/*
 * Holds one bill-payment request in a shape shared by all gateways. Because Kotlin evaluates
 * default arguments at construction, date and time come from getISOCurrentDate() and
 * getISOCurrentTime() whenever the caller omits them.
 */
package transaction.base.models

import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

/**
 * Every field is a String, and stan defaults to "1" when not given.
 */
data class BillReqModel(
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
