/*
 * Sends a reversal advice to the Fanava host and reports the host's answer to a socket listener.
 * getBody packs an ISO 8583 (1987) reversal whose process code depends on the transaction type.
 * run sends it through ChannelManager with a FanavaHeader over a byte-type socket. The reply is
 * unpacked after its first two bytes are dropped, and field 39, hex-decoded, decides the outcome.
 * A code of "00" reads the RRN from field 37 and calls onSuccess; any other code calls onFailure
 * with RRN "0". No reply, or any exception, gives the generic failure with code "0" and the "-1"
 * message.
 */
package transaction.fanava.reverse

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.merchantID
import com.cylanex.t1sdk.util.utility.zlh.terminalID
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.base.MessageCommand
import transaction.base.TransactionType
import transaction.base.features.BaseFanava
import transaction.base.models.ReverseResModel
import transaction.fanava.FanavaHeader
import transaction.fanava.FanavaSocketAddress
import transaction.fanava.reverse.models.FanavaReverseReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

class FanavaReverse(private val reqModel: FanavaReverseReqModel) :
    BaseFanava<ReverseResModel>() {
    override fun run(listener: ISocketListener<ReverseResModel>) {

        val result = ChannelManager.callTransaction(
            MessageCommand(
                getBody(), FanavaHeader()
            ),
            SocketType.ByteType(FanavaSocketAddress())
        )

        if (result == null) {
            listener.onFailure("0", getResponseMessage("-1"), "0")
            return
        }

        // Unlike the purchase, field 37 is read inside this try without its own catch, so a
        // success reply that lacks the RRN ends in the generic failure.
        try {
            // The first two bytes of the response carry the length header
            val message = ISOMessageBuilder.Unpacker().setMessage(result.copyOfRange(2, result.size)).build()

            val responseCode = message.getStringField(FIELDS.F39_ResponseCode)
            val responseCodeStr = responseCode.decodeHex()
            logPos(this, "Fanava-Reverse response code=$responseCodeStr")

            if (responseCodeStr == "00") {
                val f37 = message.getStringField(FIELDS.F37_RRN)
                val f37Str = f37.decodeHex()

                listener.onSuccess(ReverseResModel(responseCodeStr, f37Str))
            } else {
                listener.onFailure(responseCodeStr, getResponseMessage(responseCodeStr), "0")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            listener.onFailure("0", getResponseMessage("-1"), "0")
        }


    }

    private fun getBody(): ByteArray {

        val builder = ISOMessageBuilder.Packer(VERSION.V1987)

        // Unlike the purchase, no entry mode, track 2 or PIN field is set; the amount, STAN, time
        // and date come from the reverse request model.
        return builder.reversal()
            .mti(MESSAGE_FUNCTION.Advice, MESSAGE_ORIGIN.Acquirer)
            .processCode(getProcessCodeByType(reqModel.transactionType))
            .setField(FIELDS.F4_AmountTransaction, reqModel.organisedAmount)
            .setField(FIELDS.F11_STAN, reqModel.organisedStan)
            .setField(FIELDS.F12_LocalTime, reqModel.organisedTime)
            .setField(FIELDS.F13_LocalDate, reqModel.organisedDate)
            .setField(FIELDS.F24_NII_FunctionCode, nii)
            .setField(FIELDS.F25_POS_ConditionCode, posConditionCode)
            .setField(FIELDS.F41_CA_TerminalID, terminalID)
            .setField(FIELDS.F42_CA_ID, merchantID)
            .setField(FIELDS.F48_AddData_Private, getReverseLTV())
            .setField(FIELDS.F49_CurrencyCode_Transaction, currencyCode)
            .setField(FIELDS.F64_MAC, "00000000")
            .generateMac { data -> generateMac(data) }
            .build().body
    }

    /**
     * Maps the transaction type to a process code. PIN_CHARGE gives "180000", TOP_UP_CHARGE gives
     * "220000" and BILL gives "170000". Every other type keeps the default "000000", the same code
     * a purchase sends.
     */
    private fun getProcessCodeByType(type: TransactionType): String {

        var mType = "000000"

        when (type) {
            TransactionType.PIN_CHARGE -> {
                mType = "180000"
            }
            TransactionType.TOP_UP_CHARGE -> {
                mType = "220000"
            }
            TransactionType.BILL -> {
                mType = "170000"
            }

            else -> {}
        }

        return mType
    }

    /**
     * Field 48 is built by passing "15" and "4" to BaseFanava's getSingleTag, instead of the
     * context-based getLTV used by the purchase.
     */
    private fun getReverseLTV(): String {
        return getSingleTag("15", "4")
    }
}
