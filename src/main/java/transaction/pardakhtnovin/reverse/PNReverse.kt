/*
 * Sends a reversal request for an earlier transaction to the PardakhtNovin host and reports the
 * outcome to an ISocketListener. run builds the request with generateBody and sends it through
 * ChannelManager with a PardakhtNovinHeader over a buffer socket. It then checks the MAC on the
 * reply and unpacks fields 37 and 39 to pick the listener callback. The request reuses the date
 * and time held in the request model rather than the current clock, and its process code is chosen
 * from the transaction type.
 */
package transaction.pardakhtnovin.reverse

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
import transaction.base.TransactionType
import transaction.base.features.BasePardakhtNovin
import transaction.base.models.ReverseResModel
import transaction.pardakhtnovin.PardakhtNovinHeader
import transaction.pardakhtnovin.PardakhtNovinSocketAddress
import transaction.pardakhtnovin.reverse.models.PNReverseReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

class PNReverse(private val reqModel: PNReverseReqModel) : BasePardakhtNovin<ReverseResModel>() {

    /**
     * Outcomes are: no reply gives onFailure with code "-1"; a MAC mismatch gives onFailure with
     * empty code and RRN; response code "00" gives onSuccess with the code and the RRN; any other
     * code gives onFailure with that code and the RRN.
     */
    override fun run(listener: ISocketListener<ReverseResModel>) {
        try {
            logPos("PardakhtNovin Reverse running")

            val data = ChannelManager.callTransaction(
                message = MessageCommand(generateBody(), PardakhtNovinHeader()),
                socketType = SocketType.BufferType(PardakhtNovinSocketAddress())
            )
            // A null result from callTransaction is reported as failure code "-1", with its
            // message looked up through getResponseMessage.
            if (data == null) {
                listener.onFailure(
                    "-1",
                    getResponseMessage("-1"),
                    "00"
                )
            } else {
                val hex = BytesUtils.bytesToHex(data)
                // MAC is checked over the response without its first 5 bytes
                val macBlockHex = hex.substring(10, hex.length)
                val macBlockBytes = BytesUtils.hexStringToBytes(macBlockHex)
                // The MAC is taken as the last 16 hex characters, the final 8 bytes. For a 60-byte
                // reply the hex string has 120 characters, so the MAC block is characters 10 to
                // 120 (55 bytes) and the MAC is characters 104 to 120.
                val mac = hex.substring(hex.length - 16, hex.length)
                val macBytes = BytesUtils.hexStringToBytes(mac)

                if (!isReceivedMacValid(macBlockBytes, macBytes)) {
                    listener.onFailure(
                        "",
                        "خطای امنیتی رخ داده است",
                        ""
                    )
                    // Returning here means a reply that fails the MAC check is never unpacked or
                    // reported as a result.
                    return@run
                }

                val message = ISOMessageBuilder.Unpacker().setMessage(data).build()
                // Fields 37 and 39 are read as hex strings and decoded to text, so the check below
                // compares against the literal "00".
                val rrn =
                    message.getStringField(FIELDS.F37_RRN).decodeHex()
                val responseCode =
                    message.getStringField(FIELDS.F39_ResponseCode).decodeHex()

                if (responseCode == "00")
                    listener.onSuccess(ReverseResModel(responseCode, rrn))
                else
                    listener.onFailure(
                        responseCode,
                        getResponseMessage(responseCode),
                        rrn,
                    )
            }
        } catch (e: Exception) {
            // Every exception thrown inside the try reaches the listener as a timeout, not as a
            // failure. That includes a substring error on a reply too short to hold 8 MAC bytes.
            listener.onTimeout(e)
        }
    }

    /**
     * Packs an ISO 8583 (1987) reversal request from the acquirer. Field 64 is set before
     * generateMac runs, and the anonymous ISOMacGenerator passes the data the builder hands it to
     * generateMac.
     */
    private fun generateBody() = ISOMessageBuilder.Packer(VERSION.V1987)
        .reversal()
        .mti(
            MESSAGE_FUNCTION.Request,
            MESSAGE_ORIGIN.Acquirer
        )
        .processCode(getProcessCodeByType(reqModel.transactionType))
        .setField(FIELDS.F4_AmountTransaction, reqModel.organisedAmount)
        .setField(FIELDS.F11_STAN, reqModel.organisedStan)
        .setField(
            FIELDS.F12_LocalTime,
            reqModel.time
        )
        .setField(
            FIELDS.F13_LocalDate,
            reqModel.date
        )
        .setField(FIELDS.F22_EntryMode, posEntryMode)
        .setField(FIELDS.F24_NII_FunctionCode, nii)
        .setField(
            FIELDS.F25_POS_ConditionCode, posConditionCode
        )
        .setField(FIELDS.F41_CA_TerminalID, getTerminalID())
        .setField(FIELDS.F42_CA_ID, getMerchantID())
        .setField(
            FIELDS.F49_CurrencyCode_Transaction, currencyCode
        )
        .setField(FIELDS.F64_MAC, "00000000")
        .generateMac(object : ISOMacGenerator {
            override fun generate(data: ByteArray): ByteArray {
                return generateMac(data)
            }
        })
        .build()
        .body

    /**
     * Maps the transaction type to field 3. For example, BILL gives "170000", while PURCHASE or
     * any type not listed gives "000000".
     */
    private fun getProcessCodeByType(type: TransactionType = TransactionType.PURCHASE): String {
        return when (type) {
            TransactionType.PIN_CHARGE -> "180000"
            TransactionType.TOP_UP_CHARGE -> "220000"
            TransactionType.BILL -> "170000"
            else -> "000000"
        }
    }

}
