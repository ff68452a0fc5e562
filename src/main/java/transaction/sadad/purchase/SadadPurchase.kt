/*
 * Runs a Sadad card purchase by packing an ISO 8583 (1987) financial request from the request
 * model and device identifiers, sending it over a buffer socket with a SadadHeader, and unpacking
 * the reply. run drives the flow and reports to the listener. generateRequestBody packs the fields
 * and gets its MAC from BaseSadad's generateAndDecryptMac. The reply's F37 and F39 are
 * hex-decoded, and only a code of "00" counts as success.
 */
package transaction.sadad.purchase

import android.content.Context

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.getMerchantID
import com.cylanex.t1sdk.util.utility.zlh.getSerialNumber
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID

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
import transaction.base.models.PurchaseResModel
import transaction.sadad.SadadHeader
import transaction.sadad.SadadSocketAddress
import transaction.sadad.purchase.models.SadadPurchaseRequestModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

/**
 * context is used only to read the device serial number for F59. requestModel supplies values
 * already organised at its construction.
 */
class SadadPurchase(
    private val context: Context,
    private val requestModel: SadadPurchaseRequestModel
) :
    BaseSadad<PurchaseResModel>() {

    /**
     * onFailure is called for a null reply or a non-"00" code, onSuccess for "00", and onTimeout
     * for any exception thrown along the way.
     */
    override fun run(listener: ISocketListener<PurchaseResModel>) {
        try {
            logPos("Sadad Purchase running ... ")
            logPos("Sadad Purchase stan = ${requestModel.organisedStan}")
            // The logged body comes from its own generateRequestBody call, and the body sent below
            // is packed again by a second call.
            logPos("sadad Sender Message : " + generateRequestBody().toString())
            val messageBody =
                ChannelManager.callTransaction(
                    MessageCommand(
                        generateRequestBody(),
                        SadadHeader()
                    ), SocketType.BufferType(SadadSocketAddress())
                )
            // A null reply is reported with an empty code and a fixed message, and no unpacking is
            // attempted.
            if (messageBody == null) {
                listener.onFailure("", "عملیات با شکست مواجه شد.")
                return
            } else
                logPos("purchase Response : " + BytesUtils.bytesToHex(messageBody))
            // header prepended so the unpacker can parse the response
            val len = BytesUtils.fromASCIIToBCD("6080", 0, 4, false)

            val originMessage =
                ISOMessageBuilder.Unpacker()
                    .setMessage(len + messageBody)
                    .build()

            // rrn stays empty when F37 cannot be read. Only ISOException is caught here, so other
            // errors reach the outer catch.
            var rrn = ""
            try {
                val sadadRRN = originMessage.getStringField(FIELDS.F37_RRN)
                rrn = sadadRRN.decodeHex()
            } catch (e: ISOException) {
                logPos("SadadPurchaseException : ${e.message}")
            }

            // F39 has no local guard, so a missing response code ends in onTimeout instead of
            // onFailure.
            val responseCodeField = originMessage.getStringField(FIELDS.F39_ResponseCode)
            val responseCode = responseCodeField.decodeHex()
            logPos("Sadad Purchase response code = $responseCode")

            // On failure the caller receives the code, its message from getResponseMessage, the
            // rrn, and the request STAN.
            if (responseCode == "00")
                listener.onSuccess(
                    PurchaseResModel(responseCode, rrn)
                )
            else
                listener.onFailure(
                    responseCode,
                    getResponseMessage(responseCode),
                    rrn,
                    requestModel.organisedStan
                )
        } catch (e: Exception) {
            // Every other exception, including send or unpack errors, is logged and then reported
            // through onTimeout.
            logPos("SadadPurchaseException : ${e.message}")
            listener.onTimeout(e)
        }
    }

    /**
     * F64 is first set to a placeholder. The packer then calls the generateMac callback with the
     * data it chooses and places the resulting MAC.
     */
    private fun generateRequestBody(): ByteArray {

        // F41 and F42 come from the device's terminal and merchant IDs, and F59 comes from
        // generateField59 applied to the serial number.
        val messageBody = ISOMessageBuilder.Packer(VERSION.V1987)
            .financial()
            .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
            .processCode("000000")
            .setField(FIELDS.F4_AmountTransaction, requestModel.organisedAmount)
            .setField(FIELDS.F11_STAN, requestModel.organisedStan)
            .setField(FIELDS.F22_EntryMode, "0021")
            .setField(
                FIELDS.F24_NII_FunctionCode,
                "0007"
            )
            .setField(FIELDS.F25_POS_ConditionCode, "14")
            .setField(FIELDS.F35_Track2, requestModel.organisedTrack2)
            .setField(FIELDS.F41_CA_TerminalID, getTerminalID())
            .setField(FIELDS.F42_CA_ID, getMerchantID())
            .setField(FIELDS.F52_PIN, requestModel.organisedPin)
            .setField(FIELDS.F59_Reserved_National, generateField59(context.getSerialNumber()))
            .setField(FIELDS.F64_MAC, "00000000")
            .generateMac(object : ISOMacGenerator {
                override fun generate(data: ByteArray): ByteArray {
                    return generateAndDecryptMac(data = data)
                }
            })
            .build().body

        // Only the body is returned, because run passes the header separately as SadadHeader.
        return messageBody
    }

}
