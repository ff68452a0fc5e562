/*
 * Carries card, PIN, amount and phone for a top-up. Date and time default to the moment of
 * construction, stan to "1" and operatorType to 1.
 */
package transaction.base.models

import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

data class TopUpReqModel(
    val pan: String,
    val track2: String,
    val amount: String,
    val phone: String,
    val pin: String,
    val date: String = getISOCurrentDate(),
    val time: String = getISOCurrentTime(),
    val stan: String = "1",
    val operatorType: Int = 1
)
