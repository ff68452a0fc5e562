/*
 * Wraps a STAN and serial number, exposing each as passed through the inherited checkNullOrEmpty
 * with its name.
 */
package transaction.sadad.configuration.models

import transaction.base.BaseModel

data class SadadConfigurationRequestModel(
    private val stan: String,
    private val serialNumber: String
) : BaseModel() {
    val organisedStan: String = checkNullOrEmpty(stan, "stan")
    val organisedSerialNumber: String = checkNullOrEmpty(serialNumber, "serialNumber")
}
