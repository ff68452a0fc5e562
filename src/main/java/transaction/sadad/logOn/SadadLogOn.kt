/*
 * Performs the Sadad terminal logon by building a 1987 network-management request, sending it
 * through ChannelManager on a buffered socket and unpacking the reply. On response code "00" it
 * loads the keys from field 48 into the pin pad and takes the next STAN from field 63. It then
 * stores a ConfigurationModel and marks logon complete before calling onSuccess. Other codes go to
 * onFailure, while a null reply or any thrown exception goes to onTimeout.
 */
package transaction.sadad.logOn

import android.content.Context

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.getSerialNumber
import com.cylanex.t1sdk.util.utility.zlh.merchantID
import com.cylanex.t1sdk.util.utility.zlh.model.ConfigurationModel
import com.cylanex.t1sdk.util.utility.zlh.saveSadadLogonDataKey
import com.cylanex.t1sdk.util.utility.zlh.saveSadadLogonMacKey
import com.cylanex.t1sdk.util.utility.zlh.setLogonComplete
import com.cylanex.t1sdk.util.utility.zlh.terminalID

import db.DataBaseManager

import hardware.DeviceManager

import transaction.ISO8583.util.BytesUtils
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.ISOBeyranvand.security.ISOMacGenerator
import transaction.base.MessageCommand
import transaction.base.features.BaseSadad
import transaction.sadad.SadadHeader
import transaction.sadad.SadadSocketAddress
import transaction.sadad.logOn.models.SadadLogOnRequestModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.extension.decodeHex
import transaction.utility.getResponseMessage

class SadadLogOn(
    private val context: Context,
    private val requestModel: SadadLogOnRequestModel
) : BaseSadad<Unit>() {

    override fun run(listener: ISocketListener<Unit>) {
        try {
            logPos(this, "Sadad Log On running ... ")
            logPos(this, "Sadad Log On stan = ${requestModel.organisedStan}")

            val response: ByteArray? = ChannelManager.callTransaction(
                message = MessageCommand(generateRequestBody(), SadadHeader()),
                socketType = SocketType.BufferType(SadadSocketAddress()),
            )

            response ?.let {
                // A fixed ASCII value is converted to BCD bytes and prepended to the raw reply, so
                // the unpacker receives length bytes followed by the body.
                val length = BytesUtils.fromASCIIToBCD("6080", 0, 4, false)
                val isoMessage = ISOMessageBuilder.Unpacker()
                    .setMessage(length + response)
                    .build()

                val responseCode = isoMessage.getStringField(FIELDS.F39_ResponseCode).decodeHex()
                logPos(this, "Sadad Log On response code = $responseCode")

                // Only "00" counts as success; any other code, such as "55", goes to onFailure
                // with its text from getResponseMessage and tracking code "0".
                if (responseCode == "00") {
                    val field48: String = isoMessage.getStringField(FIELDS.F48_AddData_Private).decodeHex()
                    // If key injection or STAN parsing throws, the catch below reports a timeout,
                    // and neither the configuration model nor the logon flag is written.
                    injectKeys(field48)

                    val field63: String = isoMessage.getStringField(FIELDS.F63_Reserved_Private).decodeHex()
                    updateCurrentStan(field63)

                    storeDataInConfigurationModel()
                    setLogonComplete()

                    listener.onSuccess(Unit)
                } else {
                    listener.onFailure(
                        code = responseCode,
                        message = getResponseMessage(responseCode),
                        trackingCode = "0"
                    )
                }
            } ?: run {
                // A missing reply is reported as a timeout carrying a new NullPointerException,
                // not as a failure code.
                listener.onTimeout(NullPointerException())
            }
        } catch (e: Exception) {
            // Parse errors from injectKeys or updateCurrentStan also end here and are reported as
            // timeouts.
            listener.onTimeout(e)
        }
    }

    /**
     * Saves the current merchant ID, terminal ID and device serial under a fixed ZLH key; run
     * ignores the returned Boolean.
     */
    private fun storeDataInConfigurationModel() : Boolean {
        val configurationModel = ConfigurationModel(
            merchantId = merchantID,
            posId = terminalID,
            serialNumber = getSerialNumber(context)
        )

        return ZLH.put(key = "ZLH_CONFIGURATION_MODEL", model = configurationModel)
    }

    /**
     * Field 64 gets an all-zero placeholder first, and the builder then calls back into the
     * inherited generateMac through the ISOMacGenerator adapter.
     */
    private fun generateRequestBody(): ByteArray {
        return ISOMessageBuilder.Packer(VERSION.V1987).networkManagement()
            .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
            .processCode("920000")
            .setField(FIELDS.F11_STAN, requestModel.organisedStan)
            .setField(FIELDS.F22_EntryMode, "0021")
            .setField(FIELDS.F24_NII_FunctionCode, "0007")
            .setField(FIELDS.F25_POS_ConditionCode, "14")
            .setField(FIELDS.F41_CA_TerminalID, terminalID)
            .setField(FIELDS.F42_CA_ID, merchantID)
            .setField(FIELDS.F59_Reserved_National, generateField59(getSerialNumber(context)))
            .setField(FIELDS.F63_Reserved_Private, "01010003000")
            .setField(FIELDS.F64_MAC, "00000000")
            .generateMac(object : ISOMacGenerator {
                override fun generate(data: ByteArray): ByteArray {
                    return generateMac(data)
                }
            })
            .build()
            .body
    }

    /**
     * Field 48 is read as hex text: after two leading characters come three 32-character keys for
     * PIN, MAC and data, so it needs at least 98 characters or substring throws. The MAC and data
     * keys are persisted before the pin pad is touched, and the master key is loaded before the
     * work keys.
     */
    private fun injectKeys(field48: String) {
        val pinKey = field48.substring(2,34)
        val macKey = field48.substring(34,66)
        val dataKey = field48.substring(66,98)

        saveSadadLogonMacKey(macKey)
        saveSadadLogonDataKey(dataKey)

        val key = BytesUtils.hexStringToBytes(getSadadTerminalMasterKey())
        val key1 = BytesUtils.hexStringToBytes(macKey)
        val key2 = BytesUtils.hexStringToBytes(pinKey)
        val key3 = BytesUtils.hexStringToBytes(dataKey)

        val iPinPad = DeviceManager.getPinPadManager()

        iPinPad.loadMainKey(key)
        iPinPad.loadWorkKey(3, key1)//mac
        iPinPad.loadWorkKey(1, key2)//pin
        iPinPad.loadWorkKey(2, key3)//data
    }

    /**
     * Field 63 holds a two-digit count, then entries of a three-digit type, a three-digit length
     * and a value of that length; only type 16 is used, and its value plus 2 becomes the stored
     * STAN. Example: "01016006000123" gives count 1, type 16, length 6, value "000123", so
     * setStan(125).
     */
    private fun updateCurrentStan(field63: String) {
        // ifEmpty turns an all-zero field such as "00" into "0", because trimStart alone would
        // leave an empty string that toInt rejects.
        val denominatorCounter = field63.substring(0,2).trimStart('0').ifEmpty { "0" }.toInt()
        var currentIndex = 2
        for (i in 0 until denominatorCounter) {
            val denominatorType = field63.substring(currentIndex,currentIndex+3).trimStart('0').ifEmpty { "0" }.toInt()
            currentIndex+=3
            val denominatorLength = field63.substring(currentIndex,currentIndex+3).trimStart('0').ifEmpty { "0" }.toInt()

            currentIndex+=3
            // An all-zero value for a type 16 entry ends up as 0, so the stored STAN becomes 2.
            val value = field63.substring(currentIndex,currentIndex+denominatorLength).trimStart('0')
            currentIndex += denominatorLength

            if(denominatorType == 16) {
                DataBaseManager.setStan(value.trimStart('0').ifEmpty { "0" }.toInt().plus(2))
                logPos(this,"Sadad Given stan = ${value.trimStart('0').ifEmpty { "0" }.toInt()}")
            }
        }
    }
}
