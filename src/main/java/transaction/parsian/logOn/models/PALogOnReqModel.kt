/*
 * Holds the log-on request's values, checked on construction: an empty date, time or STAN throws
 * PSPExceptions naming it.
 */
package transaction.parsian.logOn.models

import transaction.base.BaseModel
import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

/**
 * date and time default to the current ISO values; stan must be given.
 */
data class PALogOnReqModel(
    private val date: String = getISOCurrentDate(),
    private val time: String = getISOCurrentTime(),
    private val stan: String
) : BaseModel() {

    val organisedDate = checkNullOrEmpty(date, "date")
    val organisedTime = checkNullOrEmpty(time, "time")
    val organisedStan = checkNullOrEmpty(stan, "stan")
}
