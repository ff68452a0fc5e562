/*
 * Holds the inputs of a balance request in one shared shape, which the extension functions in
 * BalanceReqModelKt map to several package-specific request models.
 */
package transaction.base.models

import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

/**
 * The date and time defaults are computed each time an instance is created, so each request gets
 * its own creation-time values unless they are passed in.
 */
data class BalanceReqModel(
    val pan: String,
    val date: String = getISOCurrentDate(),
    val time: String = getISOCurrentTime(),
    val stan: String, val track2: String,
    val pin: String
)
