/*
 * Runs a Sepehr balance inquiry. generateRequestBody packs an ISO 8583 (1987) authorization
 * request with processing code 310000, track 2, PIN and MAC. run sends that request through
 * ChannelManager with the Sepehr header and socket address, then unpacks the reply. A response
 * code of 00 turns field 4 into the balance and field 37 into the reference number for onSuccess.
 * Other codes go to onFailure, and a null reply or a thrown exception goes to onTimeout.
 */
package transaction.sepehr.balance

import android.content.Context
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.merchantID
import com.cylanex.t1sdk.util.utility.zlh.terminalID
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.ISOBeyranvand.security.ISOMacGenerator
import transaction.base.MessageCommand
import transaction.base.features.BaseSepehr
import transaction.base.models.BalanceResModel
import transaction.sepehr.SepehrHeader
import transaction.sepehr.SepehrSocketAddress
import transaction.sepehr.balance.models.SepehrBalanceRequestModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.extension.decodeHex
import transaction.utility.getResponseMessage

class SepehrBalance(
    private val context: Context,
    private val requestModel: SepehrBalanceRequestModel
) :
    BaseSepehr<BalanceResModel>() {

    override fun run(listener: ISocketListener<BalanceResModel>) {
        try {
            logPos("Sepehr Balance running ... ")
            logPos("Sepehr Balance stan = " + requestModel.organisedStan)

            // callTransaction returns the raw reply bytes or null, and a null reply is handled as
            // a timeout below.
            val message = ChannelManager.callTransaction(
                MessageCommand(generateRequestBody(), SepehrHeader()),
                SocketType.BufferType(SepehrSocketAddress())
            )

            logPos("message = " + message)

            message?.let { msg ->
                val isoMessage = ISOMessageBuilder.Unpacker()
                    .setMessage(msg)
                    .build()

                // The response code and the RRN pass through decodeHex before use, but the amount
                // in field 4 does not.
                val getResponseCode = isoMessage
                    .getStringField(FIELDS.F39_ResponseCode)
                    .decodeHex()

                logPos("Sepehr Balance response code = " + getResponseCode)

                if (getResponseCode == "00") {
                    val refNumber = isoMessage
                        .getStringField(FIELDS.F37_RRN)
                        .decodeHex()
                    // Leading zeros are stripped and an all-zero amount becomes "0", so toLong
                    // never gets an empty string; for example "000000012500" gives 12500. A value
                    // with non-digits throws and is reported as a timeout by the catch.
                    val balance = isoMessage
                        .getStringField(FIELDS.F4_AmountTransaction)
                        .trimStart('0')
                        .ifEmpty { "0" }
                        .toLong()
                    // The same balance string fills both balance arguments of BalanceResModel.
                    listener.onSuccess(
                        BalanceResModel(
                            balance.toString(),
                            balance.toString(),
                            getResponseCode,
                            refNumber
                        )
                    )
                } else {
                    // The text comes from getResponseMessage for the code, and the last argument
                    // is the literal "0".
                    listener.onFailure(getResponseCode, getResponseMessage(getResponseCode), "0")
                }
            } ?: run {
                logPos("message null")
                // The NullPointerException is created only so that onTimeout has an exception for
                // the missing reply.
                listener.onTimeout(NullPointerException())
            }

        } catch (ex: Exception) {
            logPos("catch:" + ex.message + " ")
            // Failures in packing, sending, unpacking or parsing all reach the listener as a
            // timeout carrying the original exception.
            listener.onTimeout(ex)
        }
    }

    private fun generateRequestBody(): ByteArray {
        // NII "0045" matches the value packed into SepehrHeader, and F64 is set to "00000000"
        // before generateMac gets a callback into generateByMacKey.
        val isoMessage = ISOMessageBuilder.Packer(VERSION.V1987)
            .authorization()
            .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
            .processCode("310000")
            .setField(FIELDS.F11_STAN, requestModel.organisedStan)
            .setField(FIELDS.F12_LocalTime, requestModel.organisedTime)
            .setField(FIELDS.F13_LocalDate, requestModel.organisedDate)
            .setField(FIELDS.F22_EntryMode, "21")
            .setField(FIELDS.F24_NII_FunctionCode, "0045")
            .setField(FIELDS.F25_POS_ConditionCode, "00")
            .setField(FIELDS.F35_Track2, requestModel.organisedTrack2)
            .setField(FIELDS.F41_CA_TerminalID, terminalID)
            .setField(FIELDS.F42_CA_ID, merchantID)
            .setField(FIELDS.F52_PIN, requestModel.organisedPin)
            .setField(FIELDS.F61_Reserved_Private, generateField61())
            .setField(FIELDS.F64_MAC, "00000000")
            .generateMac(object : ISOMacGenerator {
                override fun generate(data: ByteArray): ByteArray {
                    // Inside the anonymous object a plain this would mean the ISOMacGenerator, so
                    // the outer instance is named.
                    return this@SepehrBalance.generateByMacKey(data)
                }
            })
            .build()
        logPos("isoMessage = " + isoMessage.body)
        // This body is what MessageCommand sends after the header.
        return isoMessage.body
    }

}
