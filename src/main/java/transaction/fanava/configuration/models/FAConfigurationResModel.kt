/*
 * Groups a terminal ID with PIN, MAC and DPK key strings.
 */
package transaction.fanava.configuration.models

data class FAConfigurationResModel(
    val terminalId: String,
    val pinKey: String,
    val macKey: String,
    val dpkKey: String,
)
