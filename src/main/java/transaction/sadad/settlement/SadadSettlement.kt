/*
 * Sends a settlement advice, identified by its STAN and RRN, to the Sadad host and reports the
 * result through an ISocketListener. run packs the request and sends it with ChannelManager to the
 * Sadad address over a buffer socket. It unpacks the reply after prepending the message ID and
 * maps response code "00" to onSuccess and other codes to onFailure. A null reply or any exception
 * is reported as onTimeout.
 */
package transaction.sadad.settlement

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
import transaction.ISOBeyranvand.security.ISOMacGenerator
import transaction.base.MessageCommand
import transaction.base.features.BaseSadad
import transaction.base.models.SettlementResModel
import transaction.sadad.SadadHeader
import transaction.sadad.SadadSocketAddress
import transaction.sadad.settlement.models.SadadSettlementRequestModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

class SadadSettlement(
        private val context: Context,
        private val requestModel: SadadSettlementRequestModel
) : BaseSadad<SettlementResModel>() {

    override fun run(listener: ISocketListener<SettlementResModel>) {
        try {
            logPos(this, "Sadad Settlement running ... ")
            logPos(this, "Sadad Settlement stan = ${requestModel.organisedStan}")
            val response = ChannelManager.callTransaction(
                    MessageCommand(generateRequestBody(), SadadHeader()),
                    SocketType.BufferType(SadadSocketAddress()))

            // Unlike the reversal, a null reply is reported as a timeout, with a new
            // NullPointerException passed to the listener.
            if (response == null) {
                listener.onTimeout(NullPointerException())
            } else {
                // The response arrives without its header, so it is prepended before unpacking
                val messageId = BytesUtils.fromASCIIToBCD("6080", 0, 4, false)
                val message = ISOMessageBuilder.Unpacker()
                        .setMessage(messageId + response)
                        .build()

                // Only F39 is read from the reply. The result model carries just the response
                // code, so no RRN is extracted here.
                val responseCode: String = message.getStringField(FIELDS.F39_ResponseCode).decodeHex()
                logPos(this, "Sadad Settlement response code = $responseCode")
                when (responseCode) {
                    "00" -> {
                        listener.onSuccess(SettlementResModel(responseCode))
                    }
                    else -> {
                        // Any code other than "00" passes the code, its text from
                        // getResponseMessage and "0" to onFailure.
                        listener.onFailure(responseCode, getResponseMessage(responseCode), "0")
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions here are forwarded without being logged. This includes unpacking errors
            // and any exception thrown from the listener callbacks.
            listener.onTimeout(e)
        }
    }

    /**
     * Packs the same way as the reversal, except that no amount (F4) is sent and F37 carries the
     * RRN from the request model. F64 is set before generateMac computes the MAC through
     * generateAndDecryptMac.
     */
    private fun generateRequestBody(): ByteArray = ISOMessageBuilder.Packer(VERSION.V1987)
            .financial()
            .mti(MESSAGE_FUNCTION.Advice, MESSAGE_ORIGIN.Acquirer)
            .processCode(generateProcessingCode(requestModel.organisedTransactionType))
            .setField(FIELDS.F11_STAN, requestModel.organisedStan)
            .setField(FIELDS.F22_EntryMode, "0021")
            .setField(FIELDS.F24_NII_FunctionCode, "0007")
            .setField(FIELDS.F25_POS_ConditionCode, "14")
            .setField(FIELDS.F37_RRN, requestModel.organisedRRN)
            .setField(FIELDS.F41_CA_TerminalID, terminalID)
            .setField(FIELDS.F42_CA_ID, merchantID)
            .setField(FIELDS.F59_Reserved_National, generateField59(getSerialNumber(context)))
            .setField(FIELDS.F64_MAC, "00000000")
            .generateMac(ISOMacGenerator { data -> generateAndDecryptMac(data) })
            .build()
            .body
}
