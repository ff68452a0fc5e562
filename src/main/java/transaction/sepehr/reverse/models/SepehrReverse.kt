/*
 * Sends a reversal for an earlier transaction and reports the outcome to an ISocketListener. run
 * builds an ISO 1987 financial advice message from the request model through generateRequestBody.
 * It sends the message with a SepehrHeader over a buffer socket to SepehrSocketAddress and unpacks
 * the reply. A response code of "00" leads to onSuccess with the code and RRN. Any other code
 * leads to onFailure, and a null reply or any exception leads to onTimeout.
 */
package transaction.sepehr.reverse.models

import android.content.Context
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.getMerchantID
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.ISOBeyranvand.security.ISOMacGenerator
import transaction.base.MessageCommand
import transaction.base.features.BaseSepehr
import transaction.base.models.ReverseResModel
import transaction.sepehr.SepehrHeader
import transaction.sepehr.SepehrSocketAddress
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

class SepehrReverse(
    private val context: Context,
    private val requestModel: SepehrReverseRequestModel
) : BaseSepehr<ReverseResModel>() {

    override fun run(listener: ISocketListener<ReverseResModel>) {
        try {
            logPos(this, "Sepehr Reverse running ... ")
            logPos(this, "Sepehr Reverse stan = ${requestModel.organisedStan}")

            val byteBuffer = ChannelManager.callTransaction(
                MessageCommand(
                    generateRequestBody(),
                    SepehrHeader()
                ),
                SocketType.BufferType(SepehrSocketAddress())
            )
            // A null buffer from ChannelManager is reported as a timeout, with a new
            // NullPointerException as its cause.
            if (byteBuffer == null) {
                listener.onTimeout(NullPointerException())
            } else {
                val isoMessage =
                    ISOMessageBuilder.Unpacker().setMessage(byteBuffer).build()

                // Field 39 is read as a string and hex-decoded before use, so the comparison with
                // "00" is made on the decoded text.
                val responseCode = isoMessage.getStringField(FIELDS.F39_ResponseCode).decodeHex()
                logPos(this, "Sepehr Reverse response code = $responseCode")
                // Only the exact code "00" counts as success. Every other code, such as "51", is
                // passed to getResponseMessage for the failure text.
                if (responseCode == "00") {
                    val rrn = isoMessage.getStringField(FIELDS.F37_RRN).decodeHex()
                    logPos(this, "Sepehr Reverse rrn = $rrn")

                    listener.onSuccess(
                        ReverseResModel(
                            responseCode,
                            rrn
                        )
                    )
                } else
                    listener.onFailure(
                        responseCode,
                        getResponseMessage(responseCode),
                        "0"
                    )
            }
        } catch (e: Exception) {
            // Exceptions from building, sending, unpacking or decoding all arrive here, so a
            // malformed reply reaches the listener as a timeout rather than as onFailure.
            listener.onTimeout(e)
        }
    }

    private fun generateRequestBody(): ByteArray {
        logPos(this, "generateRequestBody  reverse")
        // Of the logged fields, only the PAN goes through maskPan.
        logPos(this, "F2_PAN  ${maskPan(requestModel.organisedPan)}")
        logPos(this, "F4_AmountTransaction  ${requestModel.organisedAmount}")
        logPos(this, "F11_STAN  ${requestModel.organisedStan}")
        logPos(this, "F12_LocalTime  ${requestModel.organisedTime}")
        logPos(this, "F13_LocalDate  ${requestModel.organisedDate}")
        logPos(this, "F22_EntryMode  21")
        logPos(this, "F24_NII_FunctionCode  0045")
        logPos(this, "F25_POS_ConditionCode  00")
        logPos(this, "F41_CA_TerminalID  ${getTerminalID()}")
        logPos(this, "F42_CA_ID  ${getMerchantID()}")
        logPos(this, "F61_Reserved_Private  ${generateField61()}")

        // The processing code comes from the request's transaction type through
        // generateProcessingCode. The entry mode, function code and condition code are fixed
        // literals.
        return ISOMessageBuilder.Packer(VERSION.V1987)
            .financial()
            .mti(
                MESSAGE_FUNCTION.Advice,
                MESSAGE_ORIGIN.Acquirer
            )
            .processCode(generateProcessingCode(requestModel.organisedTransactionType))
            .setField(FIELDS.F2_PAN, requestModel.organisedPan)
            .setField(FIELDS.F4_AmountTransaction, requestModel.organisedAmount)
            .setField(FIELDS.F11_STAN, requestModel.organisedStan)
            .setField(FIELDS.F12_LocalTime, requestModel.organisedTime)
            .setField(FIELDS.F13_LocalDate, requestModel.organisedDate)
            .setField(FIELDS.F22_EntryMode, "21")
            .setField(FIELDS.F24_NII_FunctionCode, "0045")
            .setField(FIELDS.F25_POS_ConditionCode, "00")
            .setField(FIELDS.F41_CA_TerminalID, getTerminalID())
            .setField(FIELDS.F42_CA_ID, getMerchantID())
            .setField(FIELDS.F61_Reserved_Private, generateField61())
            .setField(FIELDS.F64_MAC, "00000000")
            .generateMac(object : ISOMacGenerator {
                // MAC computation is delegated to generateByMacKey from BaseSepehr.
                override fun generate(data: ByteArray): ByteArray {
                    return generateByMacKey(data)
                }
            })
            .build().body
    }

    /**
     * Keeps the first six and last four characters and stars the middle. For example,
     * "1234567890123456" becomes "123456******3456". PANs of ten characters or fewer are fully
     * starred, so "12345678" becomes "********".
     */
    private fun maskPan(pan: String): String =
        if (pan.length <= 10) "*".repeat(pan.length)
        else pan.take(6) + "*".repeat(pan.length - 10) + pan.takeLast(4)
}
