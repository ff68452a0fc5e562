/*
 * Buys a charge voucher with an ISO 8583 (1987) financial request, then decodes the voucher code
 * and serial from the host's reply. run sends the body from generateRequestBody through
 * ChannelManager with a SadadHeader, unpacks the reply and reads the RRN and response code from
 * it. generateRequestBody puts the operator type, charge code and the fixed "01" into field 48 and
 * adds the amount, STAN, track 2, PIN and device-serial field. On code "00", getChargeInfo splits
 * field 62 into a plain voucher code and a DPK-encrypted serial, which it decrypts and trims. A
 * null reply is reported as a failure, not as a timeout.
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
import transaction.base.models.VoucherResModel
import transaction.sadad.SadadHeader
import transaction.sadad.SadadSocketAddress
import transaction.sadad.charge.model.SadadVoucherRequestModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

/**
 * context is used only to read the device serial number for field 59.
 */
class SadadVoucher(
    private val context: Context,
    private val requestModel: SadadVoucherRequestModel
) : BaseSadad<VoucherResModel>() {

    /**
     * Parsing errors in field 62 are also caught by the outer catch, so a malformed voucher reply
     * is reported as a timeout, not as a failure.
     */
    override fun run(listener: ISocketListener<VoucherResModel>) {
        try {
            logPos("Sadad Voucher running ... ")
            logPos("Sadad Voucher stan = ${requestModel.organisedStan}")
            val msg = ChannelManager.callTransaction(
                MessageCommand(generateRequestBody(), SadadHeader()),
                SocketType.BufferType(SadadSocketAddress()),
            )
            if (msg == null) {
                // A null reply gives onFailure with an empty response code and a fixed message,
                // without an RRN or STAN.
                listener.onFailure("", "عملیات خرید با شکست مواجه شد.." )
            } else {
                // The reply is unpacked with these four ASCII characters, converted to BCD bytes,
                // placed in front of the received bytes.
                val header = BytesUtils.fromASCIIToBCD("6080", 0, 4, false)
                val response = ISOMessageBuilder.Unpacker().setMessage(header + msg).build()

                // If field 37 cannot be read, the ISOException is only logged and the RRN stays
                // empty.
                var rrn = ""
                try {
                    val s: String = response.getStringField(FIELDS.F37_RRN)
                    rrn = s.decodeHex()
                } catch (e: ISOException) {
                    logPos("SadadPurchaseException : ${e.message}")
                }

                val responseCode =
                    response.getStringField(FIELDS.F39_ResponseCode).decodeHex()
                logPos("Sadad Voucher response code = $responseCode")

                // Field 62 is read only on success; a missing field 62 throws and leads to
                // onTimeout.
                if (responseCode == "00") {
                    val field62 = response.getStringField(FIELDS.F62_Reserved_Private).decodeHex()
                    val chargeInfoList = getChargeInfo(field62)
                    // getChargeInfo always returns the code at index 0 and the serial at index 1.
                    val voucherSerial = chargeInfoList[1]
                    val voucherCode = chargeInfoList[0]

                    // The description comes from parseUSSD applied to the operator type as a
                    // string.
                    val desc = parseUSSD(requestModel.organisedOperatorType.toString())
                    val stan = requestModel.organisedStan
                    listener.onSuccess(
                        VoucherResModel(
                            "",
                            rrn,
                            voucherSerial,
                            voucherCode,
                            desc,
                            responseCode,
                            stan,
                        )
                    )
                } else listener.onFailure(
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
     * The charge code is built from the amount with its leading zeros stripped, for example
     * "000000020000" becomes "20000".
     */
    private fun generateRequestBody(): ByteArray {
        return ISOMessageBuilder.Packer(VERSION.V1987)
            .financial()
            .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
            .processCode("150000")
            .setField(FIELDS.F4_AmountTransaction, requestModel.organisedAmount)
            .setField(FIELDS.F11_STAN, requestModel.organisedStan)
            .setField(FIELDS.F22_EntryMode, "0021")
            .setField(FIELDS.F24_NII_FunctionCode, "0007")
            .setField(FIELDS.F25_POS_ConditionCode, "14")
            .setField(FIELDS.F35_Track2, requestModel.organisedTrack2)
            .setField(FIELDS.F41_CA_TerminalID, terminalID)
            .setField(FIELDS.F42_CA_ID, merchantID)
            .setField(
                FIELDS.F48_AddData_Private,
                generateVoucherField48(
                    generateVoucherOperatorType(requestModel.organisedOperatorType),
                    generateVoucherChargeCode(requestModel.organisedOperatorType, requestModel.organisedAmount.trimStart('0')),
                    "01",
                )
            )
            .setField(FIELDS.F52_PIN, requestModel.organisedPin)
            .setField(FIELDS.F59_Reserved_National, generateField59(context.getSerialNumber()))
            .setField(FIELDS.F64_MAC, "00000000")
            .generateMac(object : ISOMacGenerator {
                override fun generate(data: ByteArray): ByteArray {
                    return generateAndDecryptMac(data)
                }
            })
            .build()
            .getBody()
    }

    /**
     * Field 62 layout: chars 2..4 hold the length of the first value, chars 4..6 the plain
     * length of the second one; then the first value, then 16 hex chars of the second value
     * encrypted with the DPK.
     */
    private fun getChargeInfo(field62: String): ArrayList<String> {
        logPos("Sadad Voucher field 62 (charge info) = $field62")
        // toInt throws on non-digit characters, and that error reaches run's outer catch.
        val chargeCodeLength =
            field62.substring(2, 4).toInt()
        val chargeSerialLength =
            field62.substring(4, 6).toInt()
        val list = arrayListOf<String>()

        // Data starts after the six header characters; the first two are not read.
        var offset = 6
        // Example: if chars 2..4 are "08" and chars 4..6 are "10", the code is chars 6..14 and the
        // encrypted serial is chars 14..30.
        val chargeCode = field62.substring(offset, offset + chargeCodeLength)
        list.add(chargeCode)

        offset += chargeCodeLength
        // The encrypted serial always takes 16 hex characters (8 bytes), whatever plain length
        // chars 4..6 declare.
        val encryptedChargeSerial = field62.substring(offset, offset + 16)
        val b = BytesUtils.hexStringToBytes(encryptedChargeSerial)
        val decryptedChagreSerial = decryptChargePinByDPK(b)
        logPos("charge pin decrypted")
        // 16 - (16 - n) equals n, so the decrypted text is cut to the declared length n when n is
        // below 16 and kept whole when n is 16 or more; in the example, n = 10 keeps the first 10
        // characters.
        val trimmedSerial = if(16 - chargeSerialLength > 0) decryptedChagreSerial.substring(0, 16 - (16 - chargeSerialLength)) else decryptedChagreSerial
        list.add(trimmedSerial)

        return list
    }
}
