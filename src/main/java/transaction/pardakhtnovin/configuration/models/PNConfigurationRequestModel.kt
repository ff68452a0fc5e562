/*
 * Wraps a stan and serial number for configuration, exposing each after passing it through
 * checkNullOrEmpty with its field name.
 */
package transaction.pardakhtnovin.configuration.models

import transaction.base.BaseModel

internal data class PNConfigurationRequestModel(
    private val stan : String,
    private val serialNumber : String
) : BaseModel( ) {
    val organisedStan         : String = stan.checkNullOrEmpty("stan")
    val organisedSerialNumber : String = serialNumber.checkNullOrEmpty("serialNumber")
}
