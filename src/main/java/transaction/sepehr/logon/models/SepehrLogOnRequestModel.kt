/*
 * Holds the log-on STAN, date and time, each checked by checkNullOrEmpty at construction and
 * exposed for the request fields.
 */
package transaction.sepehr.logon.models

import transaction.base.BaseModel

data class SepehrLogOnRequestModel(
  private val stan: String,
  private val date: String,
  private val time: String
) : BaseModel() {
  val organisedStan = checkNullOrEmpty(stan, "stan")
  val datePrime: String = checkNullOrEmpty(date, "date")
  val timePrime: String = checkNullOrEmpty(time, "time")
}
