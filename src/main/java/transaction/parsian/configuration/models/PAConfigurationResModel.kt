/*
 * Carries merchant, terminal and server connection details from a configuration response, all held
 * as strings.
 */
package transaction.parsian.configuration.models

data class PAConfigurationResModel(
    val merchantID: String,
    val posID: String,
    val merchantName: String,
    val merchantAddress: String,
    val merchantTell: String,
    val serverIP: String,
    val serverPort: String,
    val postalCode: String
)
