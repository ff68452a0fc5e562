/*
 * Carries the STAN, date and time for a Sadad log-on request, exposing each after checkNullOrEmpty
 * runs on it with its field name at construction.
 */
package transaction.sadad.logOn.models

import transaction.base.BaseModel

data class SadadLogOnRequestModel(
    private val stan: String,
    private val date: String,
    private val time: String
) : BaseModel() {
    val organisedStan: String = checkNullOrEmpty(stan, "stan")
    val organisedDate: String = checkNullOrEmpty(date, "date")
    val organisedTime: String = checkNullOrEmpty(time, "time")
}
