package transaction.fanava.logOn.models

import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

/**
 * Carries the STAN for a logon request, with date and time defaulting to the current ISO-formatted
 * values at construction.
 */
data class FALogOnReqModel(
    val date: String = getISOCurrentDate(),
    val time: String = getISOCurrentTime(),
    val stan: String
)
