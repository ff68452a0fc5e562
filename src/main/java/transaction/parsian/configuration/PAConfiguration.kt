package transaction.parsian.configuration

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.model.ConfigurationModel
import com.cylanex.t1sdk.util.utility.zlh.setConfigComplete
import com.cylanex.t1sdk.util.utility.zlh.setConfigurationModel
import com.cylanex.t1sdk.util.utility.zlh.setMerchantAddress
import com.cylanex.t1sdk.util.utility.zlh.setMerchantID
import com.cylanex.t1sdk.util.utility.zlh.setMerchantName
import com.cylanex.t1sdk.util.utility.zlh.setMerchantTell
import com.cylanex.t1sdk.util.utility.zlh.setTerminalID
import transaction.base.features.BaseParsian
import transaction.base.features.IPAConfiguration
import transaction.parsian.ParsianSocketAddress
import transaction.parsian.configuration.models.PAConfigurationReqModel
import transaction.parsian.configuration.models.PAConfigurationResModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.PSPExceptions
import transaction.utility.getResponseMessage

/**
 * Two exchanges on one connection (ChannelManager.callPAConfiguration): the 200-character terminal
 * record, answered with the terminal's configuration file info; that info goes back as the request
 * for the file, which holds the merchant and terminal data stored here.
 */
class PAConfiguration(private val reqModel: PAConfigurationReqModel) : BaseParsian<Unit>(), IPAConfiguration {

    override fun run(listener: ISocketListener<Unit>) {
        logPos(this, "Parsian configuration running...")
        try {
            val reply = ChannelManager.callPAConfiguration(this, SocketType.ByteType(ParsianSocketAddress()))
            if (reply == null) {
                listener.onFailure("0", getResponseMessage("-1"), "0")
                return
            }
            // the file follows its 2-byte length
            val resModel = parseConfiguration(reply.copyOfRange(2, reply.size).toString(Charsets.UTF_8))
            setConfigurationModel(
                ConfigurationModel(
                    merchantId = resModel.merchantID,
                    posId = resModel.posID,
                    merchantName = resModel.merchantName,
                    merchantAddress = resModel.merchantAddress,
                    merchantTell = resModel.merchantTell,
                    serverIp = resModel.serverIP,
                    serverPort = resModel.serverPort,
                    postalCode = resModel.postalCode,
                    serialNumber = reqModel.organisedSerialNumber.trim()
                )
            )
            setTerminalID(resModel.posID)
            setMerchantID(resModel.merchantID)
            setMerchantName(resModel.merchantName)
            setMerchantAddress(resModel.merchantAddress)
            setMerchantTell(resModel.merchantTell)
            setConfigComplete()
            listener.onSuccess(Unit)
        } catch (e: Exception) {
            logPos(this, "Parsian configuration : ${e.message}")
            listener.onTimeout(e)
        }
    }

    /** The terminal record: model 16, serial 16, terminal 8, OS 16, BIOS 16, hardware 128 characters. */
    override fun getBody(): ByteArray = reqModel.run {
        organisedModelName + organisedSerialNumber + organisedTerminalNumber + organisedOSVersion +
            organisedBiosVersion + organisedHWInfo
    }.toByteArray(Charsets.UTF_8)

    /** The first reply (its 2-byte length included) names the file; sent back as it came, it asks for that file. */
    override fun getFileBody(fileInfo: ByteArray): ByteArray = fileInfo

    /** The file holds one name=value per line, named as PAConfigurationResModel's properties. */
    private fun parseConfiguration(file: String): PAConfigurationResModel {
        val values = file.lines().filter { it.contains('=') }
            .associate { it.substringBefore('=').trim() to it.substringAfter('=').trim() }
        fun value(name: String) = values[name] ?: throw PSPExceptions("$name is not in the configuration file")
        return PAConfigurationResModel(
            value("merchantID"), value("posID"), value("merchantName"), value("merchantAddress"),
            value("merchantTell"), value("serverIP"), value("serverPort"), value("postalCode")
        )
    }
}
