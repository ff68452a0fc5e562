/*
 * Sends a top-up purchase as an ISO 8583 (1987) financial request and reports the host's reply to
 * an ISocketListener. run builds the request body, sends it through ChannelManager as a
 * buffer-socket call with a SadadHeader, then unpacks the reply and reads the RRN and response
 * code from it. generateRequestBody packs the amount, STAN, track 2, PIN and top-up details from
 * requestModel, along with the terminal and merchant ids and a field built from the device serial.
 * It sets field 64 to a placeholder and then calls generateMac with generateAndDecryptMac. Every
 * outcome reaches the listener once: success, failure or timeout.
 */
package transaction.sadad.charge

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
import transaction.base.models.TopUpResModel
import transaction.sadad.SadadHeader
import transaction.sadad.SadadSocketAddress
import transaction.sadad.charge.model.SadadTopUpRequestModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

/**
 * Holds one top-up request; context is used only to read the device serial number for field 59.
 */
class SadadTopUp(
    private val context: Context,
    private val requestModel: SadadTopUpRequestModel
) : BaseSadad<TopUpResModel>() {

    /**
     * The whole exchange runs synchronously inside one try, so an error while packing, sending,
     * unpacking or reading field 39 is reported as a timeout.
     */
    override fun run(listener: ISocketListener<TopUpResModel>) {
        try {
            logPos("Sadad Top Up running ... ")
            logPos("Sadad Top Up stan = ${requestModel.organisedStan}")
            val msg = ChannelManager.callTransaction(
                MessageCommand(generateRequestBody(), SadadHeader()),
                SocketType.BufferType(SadadSocketAddress()),
            )
            // A null reply from callTransaction is treated as a timeout and passed a freshly
            // created NullPointerException as the cause.
            if (msg == null) {
                listener.onTimeout(NullPointerException())
            } else {
                // The reply is unpacked with these four ASCII characters, converted to BCD bytes,
                // placed in front of the received bytes.
                val header = BytesUtils.fromASCIIToBCD("6080", 0, 4, false)
                val response = ISOMessageBuilder.Unpacker().setMessage(header + msg).build()

                // The RRN is optional: if field 37 cannot be read, the ISOException is only logged
                // and the RRN stays empty in both success and failure results.
                var rrn = ""
                try {
                    val s: String = response.getStringField(FIELDS.F37_RRN)
                    rrn = s.decodeHex()
                } catch (e: ISOException) {
                    logPos("SadadPurchaseException : ${e.message}")
                }

                // Field 39 has no local catch, so a missing response code ends in the outer catch
                // and onTimeout.
                val responseCode =
                    response.getStringField(FIELDS.F39_ResponseCode).decodeHex()
                logPos("Sadad Top Up response code = $responseCode")

                // Only the exact code "00" counts as success; any other code is passed to
                // onFailure with its message from getResponseMessage.
                if (responseCode == "00")
                    listener.onSuccess(
                        TopUpResModel(
                            responseCode,
                            rrn,
                            requestModel.organisedStan,
                        )
                    )
                else listener.onFailure(
                    responseCode,
                    getResponseMessage(responseCode),
                    rrn,
                    requestModel.organisedStan,
                )
            }
        } catch (tr: Exception) {
            listener.onTimeout(tr)
        }
    }

    /**
     * Field values are passed exactly as requestModel formats them, apart from the charge code
     * input described in the generateTopUpChargeCode call.
     */
    private fun generateRequestBody(): ByteArray {
        // The charge code is derived from the amount with its leading zeros stripped, so
        // "000000010000" is passed as "10000".
        return ISOMessageBuilder.Packer(VERSION.V1987)
            .financial()
            .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
            .processCode("230000")
            .setField(FIELDS.F4_AmountTransaction, requestModel.organisedAmount)
            .setField(FIELDS.F11_STAN, requestModel.organisedStan)
            .setField(FIELDS.F22_EntryMode, "0021")
            .setField(FIELDS.F24_NII_FunctionCode, "0007")
            .setField(FIELDS.F25_POS_ConditionCode, "14")
            .setField(FIELDS.F35_Track2, requestModel.organisedTrack2)
            .setField(FIELDS.F41_CA_TerminalID, terminalID)
            .setField(FIELDS.F42_CA_ID, merchantID)
            .setField(FIELDS.F52_PIN, requestModel.organisedPin)
            .setField(FIELDS.F59_Reserved_National, generateField59(context.getSerialNumber()))
            .setField(
                FIELDS.F63_Reserved_Private,
                generateField63(
                    "006",
                    generateTopUpOperatorType(requestModel.organisedOperatorType),
                    generateTopUpChargeCode(requestModel.organisedOperatorType, requestModel.organisedAmount.trimStart('0')),
                    requestModel.organisedAmount,
                    requestModel.organisedPhoneNumber,
                )
            )
            .setField(FIELDS.F64_MAC, "00000000")
            .generateMac(object : ISOMacGenerator {
                // The MAC bytes for the packed message come from generateAndDecryptMac.
                override fun generate(data: ByteArray): ByteArray {
                    return generateAndDecryptMac(data)
                }
            })
            .build()
            .getBody()
    }
}
