/*
 * Sends a Sadad bill-payment request and reports the outcome to an ISocketListener. run packs an
 * ISO 8583 1987 financial request with generateRequestBody and sends it through ChannelManager
 * with a SadadHeader over a buffer-type socket to SadadSocketAddress. It then unpacks the reply
 * and reads the RRN and response code. Only code "00" reaches onSuccess, and other codes reach
 * onFailure. A missing reply, or any exception while packing, sending or unpacking, ends in
 * onTimeout.
 */
package transaction.sadad.bill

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
import transaction.base.models.BillResModel
import transaction.sadad.SadadHeader
import transaction.sadad.SadadSocketAddress
import transaction.sadad.bill.models.SadadBillRequestModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.extension.decodeHex
import transaction.utility.getResponseMessage

class SadadBill(
    private val context: Context,
    private val requestModel: SadadBillRequestModel
) : BaseSadad<BillResModel>() {

    override fun run(listener: ISocketListener<BillResModel>) {

        try {

            logPos(this, "Sadad Bill running ... ")
            logPos(this, "Sadad Bill stan = " + requestModel.organisedStan)

            val socketResponse = ChannelManager.callTransaction(
                MessageCommand(generateRequestBody(), SadadHeader()),
                SocketType.BufferType(SadadSocketAddress())
            )

            // A null reply counts as a timeout: the listener gets a new NullPointerException and
            // nothing is unpacked.
            if (socketResponse == null)
                listener.onTimeout(NullPointerException())

            else {

                // the unpacker expects the header bytes in front of the response
                val headerLengthBytes = BytesUtils.fromASCIIToBCD("6080", 0, 4, false)
                // The four ASCII digits become two BCD bytes placed in front of the raw reply
                // before unpacking.
                val isoMessage =
                    ISOMessageBuilder.Unpacker().setMessage(headerLengthBytes + socketResponse)
                        .build()
                // The RRN starts empty so that, if field 37 is absent, the response code can still
                // be reported.
                var rrn = ""
                try {
                    rrn = isoMessage.getStringField(FIELDS.F37_RRN).decodeHex()
                } catch (e: ISOException) {
                    logPos(this, "SadadPurchaseException : " + e.message)
                }
                // Field 39 is read outside the inner try, so if it is missing the ISOException
                // reaches the outer catch and is reported as a timeout, not a failure.
                val response = isoMessage.getStringField(FIELDS.F39_ResponseCode).decodeHex()
                logPos(this, "Sadad Bill response code = $response")

                // On any code other than "00", onFailure receives the code, its text from
                // getResponseMessage, the RRN and the STAN so the caller can match the failed
                // request.
                if (response == "00")
                    listener.onSuccess(BillResModel(response, rrn))
                else
                    listener.onFailure(
                        response,
                        getResponseMessage(response),
                        rrn,
                        requestModel.organisedStan
                    )

            }

        } catch (e: Exception) {
            // This catch also takes network and packing errors, so callers see onTimeout for every
            // exception raised inside run.
            listener.onTimeout(e)
        }

    }


    /**
     * The request takes its amount, STAN, track 2, PIN, bill number and payment number from the
     * request model, and its terminal and merchant IDs from shared globals. Field 59 comes from
     * the device serial number. It returns only the packed body, because the header travels
     * separately in the MessageCommand.
     */
    private fun generateRequestBody(): ByteArray {

        return ISOMessageBuilder.Packer(VERSION.V1987)
            .financial()
            .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
            .processCode("170000")
            .setField(FIELDS.F4_AmountTransaction, requestModel.organisedAmount)
            .setField(FIELDS.F11_STAN, requestModel.organisedStan)
            .setField(FIELDS.F22_EntryMode, "0021")
            .setField(FIELDS.F24_NII_FunctionCode, "0007")
            .setField(FIELDS.F25_POS_ConditionCode, "14")
            .setField(FIELDS.F35_Track2, requestModel.organisedTrack2)
            .setField(FIELDS.F41_CA_TerminalID, terminalID)
            .setField(FIELDS.F42_CA_ID, merchantID)
            .setField(FIELDS.F48_AddData_Private, generateField48(requestModel.organisedBillNumber, requestModel.organisedPaymentNumber))
            .setField(FIELDS.F52_PIN, requestModel.organisedPin)
            .setField(FIELDS.F59_Reserved_National, generateField59(getSerialNumber(context)))
            .setField(FIELDS.F64_MAC,"00000000")
            .generateMac(object : ISOMacGenerator {
                // The MAC callback hands the packed bytes to the inherited generateAndDecryptMac.
                override fun generate(data: ByteArray): ByteArray {
                    return generateAndDecryptMac(data)
                }
            })
            .build()
            .body

    }

}
