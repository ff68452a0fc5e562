/*
 * Builds a bill-payment request as a 1987-version ISO message, sends it over a buffer socket to
 * the Sepehr address, unpacks the reply and reports the outcome to an ISocketListener. run drives
 * the flow: generateRequestBody packs fields from the request model plus the terminal and merchant
 * IDs and signs the body through generateByMacKey. ChannelManager.callTransaction then returns the
 * raw response. The response code in field 39 chooses between onSuccess with the RRN, onFailure
 * with the STAN, and onTimeout for a missing response or any exception.
 */
package transaction.sepehr.bill

import android.content.Context
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.getMerchantID
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID
import transaction.ISO8583.util.BytesUtils
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.ISOBeyranvand.security.ISOMacGenerator
import transaction.base.MessageCommand
import transaction.base.features.BaseSepehr
import transaction.base.models.BillResModel
import transaction.sepehr.SepehrHeader
import transaction.sepehr.SepehrSocketAddress
import transaction.sepehr.bill.models.SepehrBillRequestModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.extension.decodeHex
import transaction.utility.getResponseMessage

/**
 * Each instance is bound to one request model, so its STAN, amount and card data stay the same for
 * every run call on it.
 */
class SepehrBill(private val context: Context, private val requestModel: SepehrBillRequestModel) : BaseSepehr<BillResModel>() {
    override fun run(listener: ISocketListener<BillResModel>) {
        try {
            logPos(this,"Sepehr Bill running ... ")
            logPos(this,"Sepehr Bill stan = ${requestModel.organisedStan}")
            // A null result from callTransaction skips the let block and falls to the elvis
            // branch, which reports a timeout with a new NullPointerException.
            ChannelManager.callTransaction(MessageCommand(generateRequestBody(), SepehrHeader()), SocketType.BufferType(SepehrSocketAddress()))?.let {
                val requestObject = ISOMessageBuilder.Unpacker()
                        .setMessage(it)
                        .build()

                val responseCode = requestObject.getStringField(FIELDS.F39_ResponseCode).decodeHex()
                // Only the exact string "00" counts as success; any other code, including an empty
                // one, goes to onFailure with a message looked up by getResponseMessage.
                if (responseCode == "00") {
                    val rrn = BytesUtils.bytesToHex(requestObject.getField(FIELDS.F37_RRN)).decodeHex()

                    listener.onSuccess(BillResModel(responseCode, rrn))

                } else listener.onFailure(responseCode, getResponseMessage(responseCode), stan = requestModel.organisedStan)
            } ?: listener.onTimeout(NullPointerException())
        } catch (e: Exception) {
            // Any exception thrown while sending, unpacking or decoding the response is reported
            // through onTimeout rather than onFailure.
            listener.onTimeout(e)
        }
    }

    private fun generateRequestBody(): ByteArray {
        return ISOMessageBuilder.Packer(VERSION.V1987)
                .financial()
                .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
                .processCode("170000")
                .setField(FIELDS.F4_AmountTransaction, requestModel.organisedAmount)
                .setField(FIELDS.F2_PAN, requestModel.organisedPan)
                .setField(FIELDS.F11_STAN, requestModel.organisedStan)
                .setField(FIELDS.F12_LocalTime, requestModel.organisedTime)
                .setField(FIELDS.F13_LocalDate, requestModel.organisedDate)
                .setField(FIELDS.F22_EntryMode, "21")
                .setField(FIELDS.F24_NII_FunctionCode, "0045")
                .setField(FIELDS.F25_POS_ConditionCode, "00")
                .setField(FIELDS.F35_Track2, requestModel.organisedTrack2)
                .setField(FIELDS.F41_CA_TerminalID, getTerminalID())
                .setField(FIELDS.F42_CA_ID, getMerchantID())
                .setField(FIELDS.F52_PIN, requestModel.organisedPin)
                .setField(FIELDS.F61_Reserved_Private, generateField61())
                .setField(FIELDS.F63_Reserved_Private, generateField63())
                .setField(FIELDS.F64_MAC, "00000000")
                .generateMac(object : ISOMacGenerator {
                    override fun generate(data: ByteArray): ByteArray {
                        return generateByMacKey(data)
                    }
                })
                .build().body
    }

    // Table "92" carries the bill number followed by the payment number
    private fun generateField63(): String {
        // The two values are joined with no separator, so they can only be told apart by the fixed
        // widths the request model pads them to.
        return requestModel.run { getTableInfo("92", organisedBillNumber + organisedPaymentNumber) }
    }
}
