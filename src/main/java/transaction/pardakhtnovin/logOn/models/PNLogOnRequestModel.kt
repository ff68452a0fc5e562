/*
 * Holds the stan, date and time of a log-on request, each passed through the inherited
 * checkNullOrEmpty along with its field name.
 */
package transaction.pardakhtnovin.logOn.models

import transaction.base.BaseModel

class PNLogOnRequestModel(private val stan: String, private val date: String, private val time: String) : BaseModel() {
    val organisedStan = checkNullOrEmpty(stan, "stan")
    val organisedDate = checkNullOrEmpty(date, "date")
    val organisedTime = checkNullOrEmpty(time, "time")
}
