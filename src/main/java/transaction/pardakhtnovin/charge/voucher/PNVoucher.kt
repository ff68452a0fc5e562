/*
 * Runs one voucher request over a socket and reports the result to an ISocketListener.
 * generateBody packs a 1987 ISO 8583 financial request with process code 180000. Field 48 of that
 * request carries tagged data built by generateLTV and chargeCode. run sends the packed body with
 * PardakhtNovinHeader over a buffer socket, checks the reply MAC and reads fields 37, 39 and 48.
 * decryptCharge splits field 48 with getResponseLTVField and decrypts the voucher with the pin
 * pad's TDK key.
 */
package transaction.pardakhtnovin.charge.voucher

import android.content.Context
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.getMerchantID
import com.cylanex.t1sdk.util.utility.zlh.getSerialNumber
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID
import hardware.DeviceManager
import manager.T1Manager
import transaction.ISO8583.util.BytesUtils
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.entities.ISOMessage
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.ISOBeyranvand.exceptions.ISOException
import transaction.base.MessageCommand
import transaction.base.features.BasePardakhtNovin
import transaction.base.models.VoucherResModel
import transaction.pardakhtnovin.PardakhtNovinHeader
import transaction.pardakhtnovin.PardakhtNovinSocketAddress
import transaction.pardakhtnovin.charge.voucher.models.PNVoucherReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.extension.decodeHex
import transaction.utility.getResponseMessage

class PNVoucher(private val context: Context, private val reqModel: PNVoucherReqModel) :
    BasePardakhtNovin<VoucherResModel>() {
    override fun run(listener: ISocketListener<VoucherResModel>) {
        try {
            logPos(this, "Pardakht Novin Voucher Running...")
            val voucherResponse = ChannelManager.callTransaction(
                MessageCommand(
                    generateBody(),
                    PardakhtNovinHeader()
                ),
                SocketType.BufferType(
                    PardakhtNovinSocketAddress()
                )
            )
            logPos(this, "voucherResponse : " + BytesUtils.bytesToHex(voucherResponse))
            // A null reply is reported as failure -1 before any parsing.
            if (voucherResponse == null) {
                listener.onFailure("-1", getResponseMessage("-1"), "00");
            } else {
                // The hex string has two characters per byte, so the offsets below are twice the
                // byte counts.
                val hex = BytesUtils.bytesToHex(voucherResponse)
                val body = BytesUtils.hexStringToBytes(//Skip the 5 byte header
                    hex.substring(10, hex.length)
                )
                val receivedMac = BytesUtils.hexStringToBytes(//Trailing 8 byte MAC
                    hex.substring(hex.length - 16, hex.length)
                )
                val isMacValid = isReceivedMacValid(body, receivedMac)
                // An invalid MAC is only logged here; it affects the outcome only when the
                // response code is 00, at the first branch below.
                if (!isMacValid) logPos(
                    this,
                    "ReceiveMacIsNotValid"
                )
                val isoBuilder: ISOMessage = ISOMessageBuilder.Unpacker()
                    .setMessage(voucherResponse)
                    .build()
                // RRN stays empty when field 37 is absent, so the failure callbacks still get a
                // value.
                var rrn = ""
                try {
                    rrn =
                        isoBuilder.getStringField(FIELDS.F37_RRN).decodeHex()
                } catch (e: ISOException) {
                    logPos(this, "PnVoucherException1 : " + e.message)
                }
                // Unlike field 37, a missing field 39 or 48 is not caught here; the exception
                // reaches the outer catch and becomes onTimeout.
                val pnVoucherResponseCode =
                    isoBuilder.getStringField(FIELDS.F39_ResponseCode).decodeHex()
                logPos(this, "pnVoucherResponseCode : $pnVoucherResponseCode")
                val pnVoucherFooter =
                    isoBuilder.getStringField(FIELDS.F48_AddData_Private);
                val data = decryptCharge(pnVoucherFooter)
                // Branch order matters: an approval counts as success only with a valid MAC and a
                // non-empty decrypted voucher, and otherwise reports -1. Any other code passes the
                // server's own code to onFailure.
                if (pnVoucherResponseCode == "00" && !isMacValid) {
                    listener.onFailure("-1", getResponseMessage("-1"), rrn)
                } else if (pnVoucherResponseCode == "00" && data.second.isEmpty()) {
                    listener.onFailure("-1", getResponseMessage("-1"), rrn)
                } else if (pnVoucherResponseCode == "00") {
                    // data.second is the decrypted voucher and data.first is the decoded first tag
                    // value of field 48.
                    listener.onSuccess(
                        VoucherResModel(
                            "",
                            rrn,
                            data.second,
                            data.first,
                            parseUSSD(reqModel.organisedOperatorType),
                            pnVoucherResponseCode,
                            reqModel.organisedStan
                        )
                    )
                } else {
                    listener.onFailure(
                        pnVoucherResponseCode,
                        getResponseMessage(pnVoucherResponseCode),
                        rrn
                    )
                }
            }
        } catch (e: Exception) {
            // Every exception, whether from the socket, the packing or the parsing, is reported as
            // a timeout.
            logPos(this, "PnVoucher Exception : " + e.message)
            listener.onTimeout(e);
        }
    }


    private fun generateBody(): ByteArray {
        // The MAC callback receives the packed message and computes the MAC with the inherited
        // generateMac. run pairs this body with PardakhtNovinHeader in a MessageCommand.
        return ISOMessageBuilder.Packer(VERSION.V1987)
            .financial()
            .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
            .processCode("180000")
            .setField(FIELDS.F4_AmountTransaction, reqModel.organisedAmount)
            .setField(FIELDS.F11_STAN, reqModel.organisedStan)
            .setField(FIELDS.F12_LocalTime, reqModel.organisedTime)
            .setField(FIELDS.F13_LocalDate, reqModel.organisedDate)
            .setField(FIELDS.F22_EntryMode, posEntryMode)
            .setField(FIELDS.F24_NII_FunctionCode, nii)
            .setField(FIELDS.F25_POS_ConditionCode, posConditionCode)
            .setField(FIELDS.F35_Track2, reqModel.organisedTrack2)
            .setField(FIELDS.F41_CA_TerminalID, getTerminalID())
            .setField(FIELDS.F42_CA_ID, getMerchantID())
            .setField(FIELDS.F48_AddData_Private, generateLTV())
            .setField(FIELDS.F49_CurrencyCode_Transaction, currencyCode)
            .setField(FIELDS.F52_PIN, reqModel.organisedPin)
            .setField(FIELDS.F64_MAC, "00000000")
            .generateMac { message -> generateMac(message) }
            .build()
            .body
    }

    /**
     * Returns the decoded first tag of field 48 and the decrypted second tag. If the first tag
     * fails, both are empty. If decryption fails, the second is empty, which run treats as
     * failure. getResponseLTVField runs outside the try blocks, so a malformed field 48 throws out
     * to run.
     */
    private fun decryptCharge(f48: String): Pair<String, String> {
        val getTLV = getResponseLTVField(f48)
        var rrn: String = ""
        var data: String = ""
        try {
            logPos(this, "getLTV : $f48")
            rrn = getTLV[0].decodeHex()
        } catch (e: Exception) {
            e.printStackTrace()
            return Pair(rrn, data)
        }
        try {
            val decryptVoucher = DeviceManager.getPinPadManager()
            // The decrypted bytes go to hex and then through decodeHex into text.
            data = BytesUtils.bytesToHex(
                decryptVoucher.dCryptByTdk(
                    BytesUtils.hexStringToBytes(
                        getTLV[1].decodeHex()
                    )
                )
            ).decodeHex()
        } catch (e: Exception) {
            e.printStackTrace()
            return Pair(rrn, data)
        }
        return Pair(rrn, data)
    }

    private fun generateLTV(): String {
        // Tags 01, 02, 03 and 14 are joined in this fixed order to form request field 48.
        return getLTVSingleTag("01", getSerialNumber(context)) +
                getLTVSingleTag("02", T1Manager.getAppVersionName(context)) +
                getLTVSingleTag("03", languageType) +
                getLTVSingleTag("14", chargeCode)
    }

    private val chargeCode: String
        get() {
            // toInt throws on a non-numeric operator type; the error leaves generateBody and
            // reaches run's catch. Unknown operators give "0".
            val operator = when (reqModel.organisedOperatorType.toInt()) {
                1 -> "11"
                2 -> "12"
                3 -> "17"
                4 -> "16"
                else -> "0"
            }
            // Amounts match as exact strings, so "010000" falls to "0". Example: operator 2 with
            // "50000" gives "1245"; operator 1 with an unlisted amount gives "110".
            val type = when (reqModel.organisedAmount) {
                "10000" -> "41"
                "20000" -> "42"
                "50000" -> "45"
                "100000" -> "51"
                "200000" -> "52"
                "500000" -> "55"
                else -> "0"
            }
            return operator + type
        }

    /**
     * Each entry is a two-digit decimal byte length, a one-byte tag and a value. The length covers
     * the tag and the value. Example: "0501AABBCCDD" gives size 10 and end 12, so the value is
     * "AABBCCDD".
     */
    private fun getResponseLTVField(field: String): ArrayList<String> {
        var remaining = field
        val length = remaining.length
        val fields = ArrayList<String>()
        var index = 0
        while (length > index && remaining != "") {
            // First two characters give the entry size, the value starts after the 2 character tag
            val size = remaining.substring(0, 2).toInt() * 2
            val end = size + 2
            // A string shorter than end throws StringIndexOutOfBoundsException.
            fields.add(remaining.substring(4, end))
            remaining = remaining.substring(end, remaining.length)
            // index grows by size rather than end. The loop stops once remaining is empty or index
            // reaches the original length.
            index += size
        }
        return fields
    }
}
