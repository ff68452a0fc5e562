/*
 * Sends a network-management ISO 8583 configuration request and applies the reply to the terminal.
 * run builds the request from the body getter, sends it with ChannelManager.callTransaction, drops
 * a two-byte prefix and unpacks the reply. If the response code is "00", it loads the keys from
 * field 62 into the pin pad, stores the terminal ID from field 41, marks configuration complete
 * and calls onSuccess. Any other code, a null reply or an exception while handling the reply ends
 * in onFailure.
 */
package transaction.fanava.configuration

import android.content.Context
import android.os.RemoteException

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
import transaction.base.features.BaseFanava
import transaction.fanava.FanavaHeader
import transaction.fanava.FanavaSocketAddress
import transaction.fanava.configuration.models.FAConfigurationReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

class FAConfiguration(private val context: Context, private val reqModel: FAConfigurationReqModel) :
    BaseFanava<Unit>() {

    override fun run(listener: ISocketListener<Unit>) {
        logPos("FA configuration running...")

        // body is a computed getter, so each run builds a new request with the current date and
        // time.
        val response: ByteArray? = ChannelManager.callTransaction(
            MessageCommand(this.body, FanavaHeader()),
            SocketType.ByteType(FanavaSocketAddress())
        )

        if (response != null) {
            // A reply shorter than two bytes, a failed unpack or a key-load error is caught below
            // and reported like a missing reply.
            try {
                // the first two bytes are the length header
                val unpackedResponse = ISOMessageBuilder.Unpacker()
                    .setMessage(response.copyOfRange(2, response.size)).build()

                val resCode: String = unpackedResponse.getStringField(FIELDS.F39_ResponseCode)
                val resFaMessage = resCode.decodeHex()
                logPos("fanava Config response code=$resFaMessage")

                // Keys are loaded before the terminal ID is saved and before setConfigComplete, so
                // a failed key load leaves configuration unmarked.
                if (resFaMessage == "00") {
                    val pinKey: String = unpackedResponse.getStringField(FIELDS.F62_Reserved_Private)
                    injectKeys(pinKey)

                    val terminalId: String = unpackedResponse.getStringField(FIELDS.F41_CA_TerminalID)
                    terminalId.decodeHex().setTerminalID()

                    setConfigComplete()
                    listener.onSuccess(Unit)
                } else {
                    // The decoded code is passed as the failure code and is also looked up with
                    // getResponseMessage to get its text.
                    listener.onFailure(resFaMessage, getResponseMessage(resFaMessage), "")
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // Fails with an empty code and the same fixed message as a null reply.
                listener.onFailure("", "پاسخی دریافت نشد!", "")
            }
        } else {

            listener.onFailure("", "پاسخی دریافت نشد!", "")
        }
    }

    // F62 holds three 32-char hex keys, loaded into work key slots 4, 5 and 6
    @Throws(RemoteException::class)
    private fun injectKeys(pinKey: String) {
        // pinKey needs at least 96 characters, or substring throws. Each 32-character slice is
        // turned into 16 bytes before loading.
        DeviceManager.getPinPadManager()
            .loadWorkKey(4, BytesUtils.hexStringToBytes(pinKey.substring(0, 32)))
        DeviceManager.getPinPadManager().loadWorkKey(
            5,
            BytesUtils.hexStringToBytes(pinKey.substring(32, 64))
        )
        DeviceManager.getPinPadManager().loadWorkKey(
            6,
            BytesUtils.hexStringToBytes(pinKey.substring(64, 96))
        )
    }

    /**
     * getLTV is called twice per access, once for the log and once for field 48.
     */
    private val body: ByteArray
        get() {
            val localDate = getISOCurrentDate()
            val localTime = getISOCurrentTime()

            logPos("FanavaConfig : (date)->(" + localDate + ") , (time)->(" + localTime + ") ,(stan)->(" + reqModel.stan + ") ,(nii)->(" + this.nii + ") ,(serial)->(" + reqModel.serialNo + ") ,(version)->(" + T1Manager.getAppVersionName(
                context
            ) + ") ,(ltv)->(" + getLTV(context, reqModel.serialNo) + ") ,")

            // Builds a 1987-version request with processing code 920000 and fields 11, 12, 13, 24
            // and 48. nii is read from this instance.
            return ISOMessageBuilder.Packer(VERSION.V1987)
                .networkManagement()
                .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
                .processCode("920000")
                .setField(FIELDS.F11_STAN, reqModel.stan)
                .setField(FIELDS.F12_LocalTime, localTime)
                .setField(FIELDS.F13_LocalDate, localDate)
                .setField(FIELDS.F24_NII_FunctionCode, this.nii)
                .setField(FIELDS.F48_AddData_Private, getLTV(context, reqModel.serialNo))
                .build()
                .body
        }
}
