/*
 * Builds a financial request with processing code 180000 from the request model, sends it through
 * ChannelManager over a buffer socket with a Sepehr header, and reports the result to a socket
 * listener. generateRequestBody packs the fields, with field 63 built by generateField63 from two
 * table entries, and then computes the MAC. run unpacks the reply and checks field 39. On success
 * it returns a TopUpResModel holding the code, field 37 and the STAN; otherwise it calls
 * onFailure, and a null reply or any thrown exception reaches onTimeout.
 */
package transaction.sepehr.charge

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
import transaction.base.models.TopUpResModel
import transaction.sepehr.SepehrHeader
import transaction.sepehr.SepehrSocketAddress
import transaction.sepehr.charge.models.SepehrTopUpRequestModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

class SepehrTopUp(
    private val context: Context,
    private val requestModel: SepehrTopUpRequestModel
) : BaseSepehr<TopUpResModel>() {

    /**
     * The request model's STAN is passed into every callback, so the caller can match the outcome
     * to its request.
     */
    override fun run(listener: ISocketListener<TopUpResModel>) {
        try {
            logPos("Sepehr Top Up running ... ")
            logPos("Sepehr Top Up stan = ${requestModel.organisedStan}")
            // If callTransaction returns null, the apply block is skipped and the elvis reports
            // onTimeout with a new NullPointerException, so a missing reply looks like a thrown
            // error to the listener.
            ChannelManager.callTransaction(
                MessageCommand(generateRequestBody(), SepehrHeader()),
                SocketType.BufferType(SepehrSocketAddress())
            )?.apply {
                ISOMessageBuilder.Unpacker().setMessage(this).build().let { message ->
                    val code: String = message.getStringField(FIELDS.F39_ResponseCode).decodeHex()
                    logPos( "Sepehr Top Up response code = $code")
                    if (code == "00") {
                        listener.onSuccess(
                            TopUpResModel(
                                code,
                                message.getStringField(FIELDS.F37_RRN).decodeHex(),
                                requestModel.organisedStan
                            )
                        )
                    } else {
                        listener.onFailure(code, getResponseMessage(code), stan = requestModel.organisedStan)
                    }
                }
            } ?: listener.onTimeout(NullPointerException())
        } catch (e: Exception) {
            // Any exception, including one raised while packing, unpacking or decoding, is
            // reported as a timeout rather than as a failure.
            listener.onTimeout(e)
        }
    }

    private fun generateRequestBody(): ByteArray {
        logPos("generateRequestBody")
        logPos("opertype  ${requestModel.organisedOperatorType} ")
        // generateField63 runs twice here, once for this log and once for the packer, so it must
        // return the same value on each call and have no side effects.
        logPos("F63_Reserved_Private   ${generateField63()}")
        // Field 64 is filled with eight '0' characters before generateMac runs with
        // generateByMacKey as the MAC function; build().body returns only the packed bytes.
        return ISOMessageBuilder.Packer(VERSION.V1987)
            .financial()
            .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
            .processCode("180000")
            .setField(FIELDS.F2_PAN, requestModel.organisedPan)
            .setField(FIELDS.F4_AmountTransaction, requestModel.organisedAmount)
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
            .setField(FIELDS.F63_Reserved_Private, generateField63())
            .setField(FIELDS.F64_MAC, "00000000")
            .generateMac(ISOMacGenerator { data -> generateByMacKey(data) })
            .build()
            .body
    }

    /**
     * Puts table "93" with the phone number directly in front of table "96" with the charge code,
     * in that order.
     */
    private fun generateField63(): String {
        return getTableInfo("93", requestModel.organisedPhoneNumber) + getTableInfo(
            "96",
            getChargeCode()
        )
    }

    /**
     * Operator type 1 gives "0201", 2 gives "0101" and 3 gives "0401". Any other type gives an
     * empty string, so table "96" is still appended but with empty content.
     */
    private fun getChargeCode(): String = when (requestModel.organisedOperatorType) {
        1 -> "0201"
        2 -> "0101"
        3 -> "0401"
        else -> ""
    }
}
