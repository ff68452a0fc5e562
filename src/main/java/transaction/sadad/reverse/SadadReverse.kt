/*
 * Sends a reversal for an earlier transaction to the Sadad host and reports the outcome through an
 * ISocketListener. run packs an ISO 8583 (1987) advice from the request model, the terminal and
 * merchant IDs and the device serial. It sends the advice with ChannelManager over a buffer socket
 * to the Sadad address, then unpacks the reply and maps its response code to onSuccess, onFailure
 * or onTimeout.
 */
package transaction.sadad.reverse

import android.content.Context

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.getSerialNumber
import com.cylanex.t1sdk.util.utility.zlh.merchantID
import com.cylanex.t1sdk.util.utility.zlh.terminalID

import transaction.ISO8583.util.BytesUtils
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.ISOBeyranvand.exceptions.ISOException
import transaction.ISOBeyranvand.security.ISOMacGenerator
import transaction.base.MessageCommand
import transaction.base.features.BaseSadad
import transaction.base.models.ReverseResModel
import transaction.sadad.SadadHeader
import transaction.sadad.SadadSocketAddress
import transaction.sadad.reverse.models.SadadReverseRequestModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

class SadadReverse(
        private val context: Context,
        private val requestModel: SadadReverseRequestModel
) : BaseSadad<ReverseResModel>() {

    override fun run(listener: ISocketListener<ReverseResModel>) {
        try {
            logPos(this, "Sadad Reverse running ... ")
            logPos(this, "Sadad Reverse stan = ${requestModel.organisedStan}")
            val response = ChannelManager.callTransaction(
                    MessageCommand(generateRequestBody(), SadadHeader()),
                    SocketType.BufferType(SadadSocketAddress()))

            // A null reply is reported through onFailure with an empty response code and a fixed
            // message. Settlement instead reports a null reply as a timeout.
            if (response == null) {
                listener.onFailure("", "\u0628\u0627\u0632\u0634\u06af\u062a \u0648\u062c\u0647 \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f\u0647 \u0627\u0633\u062a.")
            } else {
                // The response arrives without its header, so it is prepended before unpacking
                val messageId = BytesUtils.fromASCIIToBCD("6080", 0, 4, false)
                val message = ISOMessageBuilder.Unpacker()
                        .setMessage(messageId + response)
                        .build()

                val responseCode: String = message.getStringField(FIELDS.F39_ResponseCode).decodeHex()
                logPos(this, "Sadad Reverse response code = $responseCode")
                var rrn = ""
                // The RRN is optional in the reply. If reading F37 throws ISOException, the error
                // is logged and rrn stays empty, so a success can still be reported without it.
                try {
                    rrn = message.getStringField(FIELDS.F37_RRN).decodeHex()
                } catch (e: ISOException) {
                    logPos(this, "SadadPurchaseException : ${e.message}")
                }

                // Only "00" counts as success. Any other code goes to onFailure with its text from
                // getResponseMessage and "0" as the third argument.
                when (responseCode) {
                    "00" -> {
                        listener.onSuccess(ReverseResModel(responseCode, rrn))
                    }
                    else -> {
                        listener.onFailure(responseCode, getResponseMessage(responseCode), "0")
                    }
                }
            }
        } catch (e: Exception) {
            logPos(this, "SadadReverseException : ${e.message}")
            // Any exception from packing, sending, unpacking or the listener callbacks lands here
            // and is reported as a timeout.
            listener.onTimeout(e)
        }
    }

    /**
     * The amount and STAN come from the request model, and the processing code is derived from its
     * transaction type. Terminal and merchant IDs come from the SDK, and F59 from the device
     * serial. F64 is set before generateMac, whose generator passes the data to
     * generateAndDecryptMac, and body returns the packed bytes.
     */
    private fun generateRequestBody(): ByteArray = ISOMessageBuilder.Packer(VERSION.V1987)
            .financial()
            .mti(MESSAGE_FUNCTION.Advice, MESSAGE_ORIGIN.Acquirer)
            .processCode(generateProcessingCode(requestModel.organisedTransactionType))
            .setField(FIELDS.F4_AmountTransaction, requestModel.organisedAmount)
            .setField(FIELDS.F11_STAN, requestModel.organisedStan)
            .setField(FIELDS.F22_EntryMode, "0021")
            .setField(FIELDS.F24_NII_FunctionCode, "0007")
            .setField(FIELDS.F25_POS_ConditionCode, "14")
            .setField(FIELDS.F41_CA_TerminalID, terminalID)
            .setField(FIELDS.F42_CA_ID, merchantID)
            .setField(FIELDS.F59_Reserved_National, generateField59(getSerialNumber(context)))
            .setField(FIELDS.F64_MAC, "00000000")
            .generateMac(ISOMacGenerator { data -> generateAndDecryptMac(data) })
            .build()
            .body
}
