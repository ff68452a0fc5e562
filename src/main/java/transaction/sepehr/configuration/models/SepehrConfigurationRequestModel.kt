/*
 * Holds the inputs for a Sepehr configuration request. Time and date default to the current values
 * at construction, and each field passes through checkNullOrEmpty when the object is built.
 */
package transaction.sepehr.configuration.models

import transaction.base.BaseModel
import transaction.utility.getCurrentDate
import transaction.utility.getCurrentTime

data class SepehrConfigurationRequestModel(
    private val time: String = getCurrentTime(),
    private val date: String = getCurrentDate(),
    private val stan: String,
    private val serialNumber: String
) : BaseModel() {
    val timePrime: String = checkNullOrEmpty(time, "time")
    val datePrime: String = checkNullOrEmpty(date, "date")
    val organisedStan = checkNullOrEmpty(stan, "stan")
    val organisedSerialNumber: String = checkNullOrEmpty(serialNumber, "serialNumber")
}
