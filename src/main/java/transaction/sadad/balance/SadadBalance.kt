/*
 * Runs a Sadad balance inquiry and reports the outcome to a listener. run builds a 1987-format
 * authorization request, with its MAC produced through generateAndDecryptMac. It sends the request
 * with SadadHeader to SadadSocketAddress through ChannelManager and then unpacks the reply. Field
 * 39 decides between onSuccess, which carries the field 4 amount and the RRN, and onFailure. A
 * null reply or any exception goes to onTimeout.
 */
package transaction.sadad.balance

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
import transaction.base.models.BalanceResModel
import transaction.sadad.SadadHeader
import transaction.sadad.SadadSocketAddress
import transaction.sadad.balance.models.SadadBalanceRequestModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.extension.decodeHex
import transaction.utility.getResponseMessage

class SadadBalance(
    private val context: Context,
    private val requestModel: SadadBalanceRequestModel
) : BaseSadad<BalanceResModel>() {

    override fun run(listener: ISocketListener<BalanceResModel>) {
        try {
            logPos("Sadad Balance running ... ")
            logPos("Sadad Balance stan = ${requestModel.organisedStan}")
            // The request body, including its MAC, is built before this call. A null result is
            // treated below as no reply.
            val result = ChannelManager.callTransaction(
                MessageCommand(generateRequestBody(), SadadHeader()),
                SocketType.BufferType(SadadSocketAddress())
            )
            when {
                result == null -> {
                    listener.onTimeout(NullPointerException())
                }
                else -> {
                    // A non-null result that is not a ByteArray throws ClassCastException here,
                    // which the outer catch reports as a timeout.
                    val tempText = result as ByteArray
                    // The bytes converted from the four characters "6080" are prepended to the
                    // reply, so the unpacker parses them ahead of the socket payload.
                    val command = BytesUtils.fromASCIIToBCD(("6080"), 0, 4, false)
                    val def = ISOMessageBuilder.Unpacker()
                        .setMessage(command.plus(tempText))
                        .build()
                    // check response code
                    val responseCode = def.getStringField(FIELDS.F39_ResponseCode).decodeHex()
                    logPos("Sadad Balance response code = $responseCode")
                    var rrn = ""
                    // A missing or unreadable RRN raises ISOException. It is only logged, so rrn
                    // stays empty and the response is still handled.
                    try {
                        val x = def.getStringField(FIELDS.F37_RRN)
                        rrn = x.decodeHex()
                    } catch (ee: ISOException) {
                        logPos("SadadPurchaseException : ${ee.message}")
                    }

                    when {
                        // Only "00" counts as success. Every other code goes to onFailure with the
                        // text from getResponseMessage and the fixed value "0".
                        responseCode == "00" -> {
                            // Leading zeros are stripped, so "000000012500" becomes 12500, used
                            // for both balance and available balance.
                            val amount = def.getStringField(FIELDS.F4_AmountTransaction).trimStart('0').ifEmpty { "0" }.toLong()
                            listener.onSuccess(
                                BalanceResModel(
                                    balance = amount.toString(),
                                    availableBalance = amount.toString(),
                                    responseCode = responseCode,
                                    trackingCode = rrn
                                )
                            )
                        }
                        else -> listener.onFailure(
                            responseCode,
                            getResponseMessage(responseCode),
                            "0"
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure in building, sending or parsing ends here as onTimeout rather than
            // onFailure. One example is a NumberFormatException from toLong.
            listener.onTimeout(e)
        }
    }

    private fun generateRequestBody(): ByteArray {
        // Processing code 310000 marks the request. Track 2 and PIN come from requestModel,
        // terminal and merchant IDs from the zlh utilities, and field 59 from the device serial
        // number.
        return ISOMessageBuilder.Packer(VERSION.V1987)
            .authorization()
            .mti(
                MESSAGE_FUNCTION.Request,
                MESSAGE_ORIGIN.Acquirer
            )
            .processCode("310000")
            .setField(FIELDS.F11_STAN, requestModel.organisedStan)
            .setField(FIELDS.F22_EntryMode, "0021")
            .setField(FIELDS.F24_NII_FunctionCode, "0007")
            .setField(FIELDS.F25_POS_ConditionCode, "14")
            .setField(FIELDS.F35_Track2, requestModel.organisedTrack2)
            .setField(FIELDS.F41_CA_TerminalID, terminalID)
            .setField(FIELDS.F42_CA_ID, merchantID)
            .setField(FIELDS.F52_PIN, requestModel.organisedPin)
            .setField(FIELDS.F59_Reserved_National, generateField59(getSerialNumber(context)))
            .setField(FIELDS.F64_MAC, "00000000")
            .generateMac(object : ISOMacGenerator {
                // The MAC bytes come from generateAndDecryptMac, inherited from BaseSadad, applied
                // to whatever data the builder passes in.
                override fun generate(data: ByteArray): ByteArray {
                    return generateAndDecryptMac(data)
                }
            })
            .build().body
    }
}
