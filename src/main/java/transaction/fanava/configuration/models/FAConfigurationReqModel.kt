/*
 * Holds the serial number and STAN sent in a configuration request.
 */
package transaction.fanava.configuration.models

data class FAConfigurationReqModel(val serialNo: String, val stan: String)
