@file:JvmName("ConfigurationResModelKt")

package transaction.base.models

import transaction.fanava.configuration.models.FAConfigurationResModel
import transaction.pardakhtnovin.configuration.models.PNConfigurationResponseModel
import transaction.parsian.configuration.models.PAConfigurationResModel

// Each value goes to the property of the same name
fun PAConfigurationResModel.toConfigurationResModel() = ConfigurationResModel(
    merchantID = this.merchantID,
    posID = this.posID,
    merchantName = this.merchantName,
    merchantAddress = this.merchantAddress,
    merchantTell = this.merchantTell,
    serverIP = this.serverIP,
    serverPort = this.serverPort,
    postalCode = this.postalCode
)

// Each value goes to the property of the same name
fun FAConfigurationResModel.toConfigurationResModel() = ConfigurationResModel(
    terminalId = this.terminalId,
    pinKey = this.pinKey,
    macKey = this.macKey,
    dpkKey = this.dpkKey
)

/**
 * No property of the source is read, so the result holds only defaults, such as stan "1" and
 * OSVersion "1.0.0".
 */
fun PNConfigurationResponseModel.toConfigurationResModel() = ConfigurationResModel(

)
