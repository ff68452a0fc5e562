/*
 * Runs the configuration exchange with the Pardakht Novin host. It packs a 1987 ISO 8583
 * network-management request and sends it through ChannelManager over a buffer socket, then
 * unpacks the reply. On response code "00" it loads three working keys from field 62 into the pin
 * pad, stores the terminal ID and marks configuration complete. Any exception along this path is
 * reported to the listener as a timeout.
 */
package transaction.pardakhtnovin.configuration

import android.content.Context
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.setConfigComplete
import com.cylanex.t1sdk.util.utility.zlh.setTerminalID
import hardware.DeviceManager
import manager.T1Manager
import transaction.ISO8583.util.BytesUtils
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.base.MessageCommand
import transaction.base.features.BasePardakhtNovin
import transaction.pardakhtnovin.PardakhtNovinHeader
import transaction.pardakhtnovin.PardakhtNovinSocketAddress
import transaction.pardakhtnovin.configuration.models.PNConfigurationRequestModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime
import transaction.utility.extension.decodeHex

internal class PNConfiguration(private val context: Context, private val requestModel: PNConfigurationRequestModel) : BasePardakhtNovin<Unit> () {

    override fun run(listener: ISocketListener<Unit>) {
        try {
            logPos("Pardakht Novin configuration running ... ")
            val response = ChannelManager.callTransaction(MessageCommand(generateRequestBody(), PardakhtNovinHeader()), SocketType.BufferType(PardakhtNovinSocketAddress()))
            val message = ISOMessageBuilder.Unpacker()
                    .setMessage(response!!)
                    .build()
            // Fields 39 and 41 arrive hex-encoded and are decoded to text before use, while field
            // 62 is passed to injectKeys still as hex.
            val responseCode = message.getStringField(FIELDS.F39_ResponseCode).decodeHex()
            val terminalId = message.getStringField(FIELDS.F41_CA_TerminalID).decodeHex()
            logPos("Pardakht Novin config response code = $responseCode")
            if (responseCode == "00") {
                val keys = message.getStringField(FIELDS.F62_Reserved_Private)
                // Keys are loaded before the terminal ID and completion flag are set. If
                // injectKeys throws, for example because field 62 is shorter than 96 characters,
                // control jumps to the catch and configuration stays unmarked.
                injectKeys(keys)
                setTerminalID(terminalId)
                setConfigComplete()
                listener.onSuccess(Unit)
            } else
                listener.onFailure(responseCode, getResponseMessage(responseCode),"0")
        } catch (e: Exception) {
            // Every exception, including one from the !! on a null response or from unpacking,
            // reaches the listener as a timeout rather than as a response code.
            listener.onTimeout(e)
        }
    }

    private fun generateRequestBody(): ByteArray {
        val isoCurrentDate = getISOCurrentDate()
        val isoCurrentTime = getISOCurrentTime()
        // Uses process code 920000, the request STAN, the current local time and date, and the
        // NII, with field 48 carrying the tag block from generateLTV.
        return ISOMessageBuilder.Packer(VERSION.V1987)
                .networkManagement()
                .mti(MESSAGE_FUNCTION.Request,MESSAGE_ORIGIN.Acquirer)
                .processCode("920000")
                .setField(FIELDS.F11_STAN,requestModel.organisedStan)
                .setField(FIELDS.F12_LocalTime,isoCurrentTime)
                .setField(FIELDS.F13_LocalDate,isoCurrentDate)
                .setField(FIELDS.F24_NII_FunctionCode,nii)
                .setField(FIELDS.F48_AddData_Private,generateLTV(requestModel))
                .build()
                .body
    }

    /**
     * Concatenates three tags in fixed order: 01 for the serial number, 02 for the app version
     * name, and 03 for a retry count that is always "0".
     */
    private fun generateLTV(requestModel: PNConfigurationRequestModel): String {
        val serialNumber = getLTVSingleTag("01", requestModel.organisedSerialNumber)
        val version = getLTVSingleTag("02", T1Manager.getAppVersionName(context))
        val retryCount = getLTVSingleTag("03","0")
        return serialNumber+version+retryCount
    }

    private fun injectKeys(keys:String){
        // Splits the key field into three 32-hex-character (16-byte) blocks in the order PPK, MPK,
        // DPK, so characters 32 to 63 become the MPK.
        val ppk = keys.substring(0,32)
        val mpk = keys.substring(32,64)
        val dpk = keys.substring(64,96)
        val pinPad = DeviceManager.getPinPadManager()
        // work key slots: 5 = MPK, 4 = PPK, 6 = DPK
        pinPad.loadWorkKey(5, BytesUtils.hexStringToBytes(mpk))
        pinPad.loadWorkKey(4, BytesUtils.hexStringToBytes(ppk))
        pinPad.loadWorkKey(6, BytesUtils.hexStringToBytes(dpk))
    }

}
