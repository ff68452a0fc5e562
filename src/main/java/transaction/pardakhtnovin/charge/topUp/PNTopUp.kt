/*
 * Sends a mobile top-up as an ISO 8583 (1987) financial request and reports the outcome to a
 * socket listener. run packs the request with generateBody, using reqModel for transaction data,
 * BasePardakhtNovin for terminal constants and generateLTV for field 48. It then sends the message
 * over a buffered socket through ChannelManager. The reply is split into a body and a MAC and
 * checked with isReceivedMacValid. Only then is it unpacked to read the RRN and response code that
 * choose onSuccess or onFailure.
 */
package transaction.pardakhtnovin.charge.topUp

import android.content.Context

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.getSerialNumber
import com.cylanex.t1sdk.util.utility.zlh.merchantID
import com.cylanex.t1sdk.util.utility.zlh.terminalID

import manager.T1Manager

import transaction.ISO8583.util.BytesUtils
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS.*
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION.Request
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN.Acquirer
import transaction.ISOBeyranvand.enums.VERSION.V1987
import transaction.base.MessageCommand
import transaction.base.features.BasePardakhtNovin
import transaction.base.models.TopUpResModel
import transaction.pardakhtnovin.PardakhtNovinHeader
import transaction.pardakhtnovin.PardakhtNovinSocketAddress
import transaction.pardakhtnovin.charge.topUp.models.PNTopUpReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

class PNTopUp (private val context: Context, private val reqModel: PNTopUpReqModel) : BasePardakhtNovin<TopUpResModel>() {

    override fun run(listener: ISocketListener<TopUpResModel>) {
        try {
            logPos(this, "Pardakht Novin TopUp Running...")
           // callTransaction can return null; in that case the elvis branch reports failure with
           // code "-1" and tracking code "00".
           ChannelManager.callTransaction(MessageCommand(generateBody(), PardakhtNovinHeader()), SocketType.BufferType(PardakhtNovinSocketAddress()))?.run {
               // Offsets below count hex characters, two per byte. For an 80-character reply, the
               // body is characters 10 to 80 and the MAC is characters 64 to 80.
               val socketResponse = BytesUtils.bytesToHex(this)

               // body follows the 5-byte header; the MAC is the last 8 bytes
               val responseBody = BytesUtils.hexStringToBytes(socketResponse.substring(10, socketResponse.length))
               val receivedMac = BytesUtils.hexStringToBytes(socketResponse.substring(socketResponse.length - 16, socketResponse.length))

               // A MAC mismatch reports failure with an empty code and tracking code, and the
               // return leaves run without unpacking the reply.
               if (!isReceivedMacValid(responseBody, receivedMac)) {
                   listener.onFailure(code = "", message = "خطای امنیتی رخ داده است", trackingCode = "")
                   return
               }

               // The unpacker receives the full raw reply bytes, header included, not
               // responseBody.
               ISOMessageBuilder.Unpacker()
                       .setMessage(this)
                       .build()
                       .run {
                           // Fields come back as hex text and are decoded with decodeHex before
                           // they are compared or reported.
                           val rrn = getStringField(F37_RRN).decodeHex()
                           val responseCode = getStringField(F39_ResponseCode).decodeHex()

                           // Only "00" counts as success. The success model carries the STAN from
                           // the request, not from the reply.
                           when (responseCode) {
                               "00" -> listener.onSuccess(TopUpResModel(responseCode, rrn, reqModel.organisedStan))
                               else -> listener.onFailure(code = responseCode, message = getResponseMessage(responseCode), trackingCode = rrn)
                           }
                       }
           } ?: when (null) { else -> listener.onFailure(code = "-1", message = getResponseMessage("-1"), trackingCode = "00") }
        } catch (ex: Exception) {
            // Any exception, including one thrown while packing or unpacking, is reported through
            // onTimeout rather than onFailure.
            listener.onTimeout(ex)
        }
    }

    /**
     * Uses processing code "220000". Entry mode, NII, condition code and currency come from the
     * base class. The builder is given a lambda that forwards its argument to the base class's
     * generateMac.
     */
    private fun generateBody() = ISOMessageBuilder.Packer(V1987)
            .financial()
            .mti(Request, Acquirer)
            .processCode("220000")
            .setField(F4_AmountTransaction, reqModel.organisedAmount)
            .setField(F11_STAN, reqModel.organisedStan)
            .setField(F12_LocalTime, reqModel.organisedTime)
            .setField(F13_LocalDate, reqModel.organisedDate)
            .setField(F22_EntryMode, posEntryMode)
            .setField(F24_NII_FunctionCode, nii)
            .setField(F25_POS_ConditionCode, posConditionCode)
            .setField(F35_Track2, reqModel.organisedTrack2)
            .setField(F41_CA_TerminalID, terminalID)
            .setField(F42_CA_ID, merchantID)
            .setField(F48_AddData_Private, generateLTV())
            .setField(F49_CurrencyCode_Transaction, currencyCode)
            .setField(F52_PIN, reqModel.organisedPin)
            .setField(F64_MAC, "00000000")
            .generateMac { generateMac(it) }
            .build()
            .body

    /**
     * Field 48 is the concatenation, in this order, of tag-length-value entries: tag 01 is the
     * device serial, 02 the app version name, 03 the constant "0", 08 the phone number and 14 the
     * charge code.
     */
    private fun generateLTV() = getLTVSingleTag("01", getSerialNumber(context)) +
            getLTVSingleTag("02", T1Manager.getAppVersionName(context)) +
            getLTVSingleTag("03", "0") +
            getLTVSingleTag("08", reqModel.organisedPhoneNumber) +
            getLTVSingleTag("14", getChargeCode())

    /**
     * Operator types 1 to 4 map to 110, 120, 170 and 160. Any other value, for example 5 or 0,
     * sends "0" in tag 14.
     */
    private fun getChargeCode() = when (reqModel.organisedOperatorType) {
        1 -> "110"
        2 -> "120"
        3 -> "170"
        4 -> "160"
        else -> "0"

    }
}
