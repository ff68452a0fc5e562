@file:JvmName("ConfigurationResModelKt")

package transaction.base.models

import transaction.fanava.configuration.models.FAConfigurationResModel
import transaction.pardakhtnovin.configuration.models.PNConfigurationResponseModel
import transaction.parsian.configuration.models.PAConfigurationResModel

// Values are passed positionally, filling the first eight properties in order
fun PAConfigurationResModel.toConfigurationResModel() = ConfigurationResModel(
    this.merchantID,
    this.posID,
    this.merchantName,
    this.merchantAddress,
    this.merchantTell,
    this.serverIP,
    this.serverPort,
    this.postalCode
)

// Values are passed positionally, filling the first four properties in order
fun FAConfigurationResModel.toConfigurationResModel() = ConfigurationResModel(
    this.terminalId,
    this.pinKey,
    this.macKey,
    this.dpkKey
)

/**
 * No property of the source is read, so the result holds only defaults, such as stan "1" and
 * OSVersion "1.0.0".
 */
fun PNConfigurationResponseModel.toConfigurationResModel() = ConfigurationResModel(

)
