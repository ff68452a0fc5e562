/*
 * Holds a configuration request made of a serial number, with stan defaulting to "1".
 */
package transaction.base.models

data class ConfigurationReqModel(
    val serialNumber: String,
    val stan: String = "1"
)
