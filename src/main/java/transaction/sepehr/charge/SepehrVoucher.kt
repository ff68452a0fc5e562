/*
 * Sends a financial request with processing code 190000 through ChannelManager and, on a "00"
 * reply, decrypts field 63 to get the serial and charge numbers for a VoucherResModel. The request
 * is built like the top-up request, but field 63 holds a single table "84" entry. getChargeInfo
 * first decrypts the stored data key with the master key and then uses the result to decrypt the
 * reply payload. Non-"00" codes go to onFailure, and a null reply or any exception goes to
 * onTimeout.
 */
package transaction.sepehr.charge

import android.content.Context

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.dataKey
import com.cylanex.t1sdk.util.utility.zlh.merchantID
import com.cylanex.t1sdk.util.utility.zlh.terminalID

import transaction.ISO8583.util.BytesUtils
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.ISOBeyranvand.security.ISOMacGenerator
import transaction.base.MessageCommand
import transaction.base.features.BaseSepehr
import transaction.base.models.VoucherResModel
import transaction.sepehr.SepehrHeader
import transaction.sepehr.SepehrSocketAddress
import transaction.sepehr.charge.models.SepehrVoucherRequestModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

class SepehrVoucher(
    private val context: Context,
    private val requestModel: SepehrVoucherRequestModel
) : BaseSepehr<VoucherResModel>() {

    override fun run(listener: ISocketListener<VoucherResModel>) {
        try {
            logPos("Sepehr Voucher running ... ")
            logPos("Sepehr Voucher stan = ${requestModel.organisedStan}")
            ChannelManager.callTransaction(
                MessageCommand(generateRequestBody(), SepehrHeader()),
                SocketType.BufferType(SepehrSocketAddress())
            )?.apply {
                ISOMessageBuilder.Unpacker().setMessage(this).build().let { message ->
                    message.getStringField(FIELDS.F39_ResponseCode).decodeHex().let { code ->
                        logPos( "Sepehr Voucher response code = $code")
                        // Field 63 is decrypted only for "00" replies, so failure replies never
                        // reach getChargeInfo.
                        if (code == "00") {
                            val rrn = message.getStringField(FIELDS.F37_RRN).decodeHex()
                            // If the decrypted text splits into fewer than two parts, indexing
                            // throws IndexOutOfBoundsException, which the catch turns into
                            // onTimeout.
                            val chargeInfo = getChargeInfo(message.getStringField(FIELDS.F63_Reserved_Private))
                            // The constructor gets an empty first argument and the RRN, then
                            // chargeInfo[1] before chargeInfo[0]. It also gets the parseUSSD
                            // result for the operator type as a string, the response code and the
                            // STAN.
                            val resModel = VoucherResModel(
                                "", rrn,
                                chargeInfo[1], chargeInfo[0],
                                parseUSSD(requestModel.organisedOperatorType.toString()), code, stan = requestModel.organisedStan
                            )
                            logPos( "serial number = ${chargeInfo[0]}")
                            listener.onSuccess(resModel)
                        } else {
                            listener.onFailure(code, getResponseMessage(code), stan = requestModel.organisedStan)
                        }
                    }
                }
            } ?: listener.onTimeout(NullPointerException())
        } catch (e: Exception) {
            // Every exception becomes onTimeout, including decryption and parsing errors from
            // getChargeInfo.
            listener.onTimeout(e)
        }
    }

    /**
     * Uses the same field layout and MAC step as the top-up request; only the processing code and
     * the field 63 content differ.
     */
    private fun generateRequestBody() = ISOMessageBuilder.Packer(VERSION.V1987)
        .financial()
        .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
        .processCode("190000")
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
        .build().body

    private fun generateField63(): String {
        return getTableInfo("84", getChargeCode())
    }

    /**
     * Operator type 1 gives "02061", 2 gives "01061" and 3 gives "04061". Any other type gives an
     * empty string inside table "84".
     */
    private fun getChargeCode(): String = when (requestModel.organisedOperatorType) {
        1 -> "02061"
        2 -> "01061"
        3 -> "04061"
        else -> ""
    }

    // The data key is decrypted with the master key; field 63 after its first 8 characters
    // is decrypted with that data key and holds the 'F'-separated serial and charge numbers.
    private fun getChargeInfo(field63: String): List<String> {
        logPos("getChargeInfo  $field63")
        // Drops the first 8 characters. A field 63 shorter than 8 characters makes substring
        // throw, and the caller reports that as a timeout.
        val dataEndData = field63.substring(8, field63.length)
        // The result of this decrypt is passed to hexStringToDecryptBytes as the next key, so
        // decrypt has to return hex text here.
        val decryptedDataKey = decrypt(
            BytesUtils.hexStringToDecryptBytes(dataKey),
            BytesUtils.hexStringToDecryptBytes("MASTER_KEY_PLACEHOLDER")
        )
        val decryptedData = decrypt(
            BytesUtils.hexStringToDecryptBytes(dataEndData),
            BytesUtils.hexStringToDecryptBytes(decryptedDataKey)
        )
        // trimEnd('F') stops split from producing empty trailing items. For example,
        // "1234F5678FFF" becomes "1234F5678" and then ["1234", "5678"].
        return decryptedData
            .trimEnd('F')
            .split("F")
    }
}
