/*
 * Holds one terminal's configuration response as plain strings: device identity, merchant and
 * server details, and key values, each with a default so callers can set any subset.
 */
package transaction.base.models

/**
 * Defaults differ: terminalNumber and biosVersion are one space, OSVersion "1.0.0", HWInfo "000",
 * stan "1", all others empty.
 */
data class ConfigurationResModel(
    val serialNumber: String = "",
    val modelName: String = "",
    val terminalNumber: String = " ",
    val OSVersion: String = "1.0.0",
    val biosVersion: String = " ",
    val HWInfo: String = "000",
    val date: String = "",
    val time: String = "",
    val stan: String = "1",
    val merchantID: String = "",
    val posID: String = "",
    val merchantName: String = "",
    val merchantAddress: String = "",
    val merchantTell: String = "",
    val serverIP: String = "",
    val serverPort: String = "",
    val postalCode: String = "",
    val terminalId: String = "",
    val pinKey: String = "",
    val macKey: String = "",
    val dpkKey: String = "",
) {
}
