/*
 * Holds a terminal's merchant, server and device settings in mutable fields. All fields except
 * appVersion may be null, and most default to empty strings.
 */
package com.cylanex.t1sdk.util.utility.zlh.model

data class ConfigurationModel(
    var merchantId : String? = "",
    var posId : String? = "" ,
    var merchantName : String? = "" ,
    var merchantAddress : String? = "" ,
    var merchantTell : String? = "" ,
    var serverIp : String? = "" ,
    var serverPort : String? = "" ,
    var postalCode : String? = "",
    var serialNumber : String? = "" ,
    var terminalModel : String? = "NT1",
    var deviceModel : String? = "OBTATEC" ,
    var appVersion : String = "1.0.0"
)
