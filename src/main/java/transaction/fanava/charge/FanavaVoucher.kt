/*
 * Requests a mobile-charge voucher over the Fanava socket channel and turns the ISO 8583 reply
 * into a VoucherResModel. run sends the message built by getBody, which packs the request model's
 * fields plus a private field 48 from getVoucherLTV, through ChannelManager and then unpacks the
 * reply. On response code 00, field 48 is split by getResponseLTVField and passed to
 * decryptCharge, which returns the voucher serial and charge code. A missing reply, any other
 * response code or an exception is reported through listener.onFailure.
 */
package transaction.fanava.charge

import android.content.Context
import android.content.pm.PackageManager

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.getMerchantID
import com.cylanex.t1sdk.util.utility.zlh.getSerialNumber
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID

import hardware.DeviceManager

import manager.T1Manager

import transaction.ISO8583.util.BytesUtils
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.ISOBeyranvand.exceptions.ISOException
import transaction.base.MessageCommand
import transaction.base.features.BaseFanava
import transaction.base.models.VoucherResModel
import transaction.fanava.FanavaHeader
import transaction.fanava.FanavaSocketAddress
import transaction.fanava.charge.model.FanavaVoucherReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

class FanavaVoucher(private val context: Context, private val reqModel: FanavaVoucherReqModel) : BaseFanava<VoucherResModel>() {

    override fun run(listener: ISocketListener<VoucherResModel>) {
        val response = ChannelManager.callTransaction(MessageCommand(getBody(), FanavaHeader()), SocketType.ByteType(FanavaSocketAddress()))
        // A null result is reported the same way as an exception below: code "0", the message for
        // "-1" and tracking code "0".
        if (response == null) {
            listener.onFailure("0", getResponseMessage("-1"), "0")
        } else {
            try {
                logPos(this, "fanava voucher response : " + BytesUtils.bytesToHex(response))
                // The first two bytes of the reply are dropped, and only the rest is handed to the
                // unpacker.
                val finalResponse = response.copyOfRange(2, response.size)
                val unpacker = ISOMessageBuilder.Unpacker()
                        .setMessage(finalResponse)
                        .build()
                var rrn = ""
                // Field 37 is optional here: if it can't be read, rrn stays empty and processing
                // goes on, so a success or failure report may carry an empty tracking code.
                try {
                    val rrnInfo = unpacker.getStringField(FIELDS.F37_RRN)
                    rrn = rrnInfo.decodeHex()
                } catch (e: ISOException) {
                    logPos(this, "FanavaVoucherException : " + e.message)
                }
                // Unlike field 37, a missing field 39 throws out to the outer catch, which reports
                // a generic failure.
                val respCodeInfo = unpacker.getStringField(FIELDS.F39_ResponseCode)
                val respCode = respCodeInfo.decodeHex()
                logPos(this, "Fanava-Voucher response code=" + respCode)
                // Only "00" leads to reading and decrypting field 48; any other code goes to
                // onFailure together with its message and the RRN.
                if (respCode == "00") {
                    val voucherInfo = unpacker.getStringField(FIELDS.F48_AddData_Private)
                    val chargeInfo = decryptCharge(voucherInfo)
                    logPos(this,"chargeInfoFirst : " + chargeInfo.first)
                    // Only the length of the charge code is logged, masked with asterisks.
                    logPos(this,"chargeInfoSecond : " + "*".repeat(chargeInfo.second.length))
                    val voucherModel = VoucherResModel(chargeNumber = chargeInfo.second,
                            serialNumber = chargeInfo.first,
                            chargeUSSD = parseUSSD(reqModel.organisedOperatorType),
                            responseCode = respCode,
                            trackingCode = rrn,
                            stan = reqModel.organisedStan)
                    listener.onSuccess(voucherModel)
                } else {
                    listener.onFailure(respCode, getResponseMessage(respCode), rrn)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                listener.onFailure("0", getResponseMessage("-1"), "0")
            }
        }
    }

    private fun getBody(): ByteArray {
        // Field 64 starts as an eight-character placeholder; the MAC itself comes from the
        // generateMac lambda.
        val body = ISOMessageBuilder.Packer(VERSION.V1987)
                .financial()
                .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
                .processCode("180000")
                .setField(FIELDS.F4_AmountTransaction, reqModel.organisedAmount)
                .setField(FIELDS.F11_STAN, reqModel.organisedStan)
                .setField(FIELDS.F12_LocalTime, reqModel.organisedTime)
                .setField(FIELDS.F13_LocalDate, reqModel.organisedDate)
                .setField(FIELDS.F22_EntryMode, entryModeCode)
                .setField(FIELDS.F24_NII_FunctionCode, nii)
                .setField(FIELDS.F25_POS_ConditionCode, posConditionCode)
                .setField(FIELDS.F35_Track2, reqModel.organisedTrack2.fixTrack2ForFanava(reqModel.organisedPan))
                .setField(FIELDS.F41_CA_TerminalID, getTerminalID())
                .setField(FIELDS.F42_CA_ID, getMerchantID())
                .setField(FIELDS.F48_AddData_Private, getVoucherLTV())
                .setField(FIELDS.F49_CurrencyCode_Transaction, currencyCode)
                .setField(FIELDS.F52_PIN, reqModel.organisedPin)
                .setField(FIELDS.F64_MAC, "00000000")
                .generateMac { generateMac(it) }
        return body.build().body
    }

    @Throws(PackageManager.NameNotFoundException::class)
    private fun getVoucherLTV(): String {
        // Tags are concatenated in the order 01, 02, 03, 14, 15.
        var ltv = getSingleTag("01", getSerialNumber(context))
        ltv += getSingleTag("02", T1Manager.getAppVersionName(context))
        ltv += getSingleTag("03", "0")
        // organisedOperatorType must be numeric, or toInt throws NumberFormatException.
        ltv += getSingleTag("14", getOperatorCode(reqModel.organisedOperatorType.toInt()) + getAmountCode(reqModel.organisedAmount))
        ltv += getSingleTag("15", "4")
        return ltv
    }

    // Returns the voucher serial and the charge code decrypted with the pin pad's TDK.
    private fun decryptCharge(ltv: String): Pair<String, String> {
        val list = getResponseLTVField(ltv)
        var serial = ""
        var charge = ""
        // If no tag 40 or 41 entry exists, list[0] throws here and both serial and charge stay
        // empty. A missing second entry or a decryption error is caught by the inner try, so the
        // serial is kept and charge stays empty.
        try {
            serial = list[0].decodeHex()
            try {
                logPos(this, "fanava voucher encrypted charge=" + BytesUtils.hexToString(list[1]))
                // The second entry is decoded with decodeHex, and the result is parsed as hex into
                // bytes. Those bytes are decrypted by the pin pad, and the output is turned back
                // to hex and decoded again.
                charge = BytesUtils.bytesToHex(DeviceManager.getPinPadManager().dCryptByTdk(BytesUtils.hexStringToBytes(list[1].decodeHex()))).decodeHex()
                logPos(this, "fanava voucher serial=" + serial)
                logPos(this, "fanava voucher charge=" + "*".repeat(charge.length))
            } catch (ex: Exception) {
                logPos(this, "decryptChargeException : " + ex.message)
                ex.printStackTrace()
            }
        } catch (ex: Exception) {
            logPos(this, "decryptChargeException : " + ex.message)
            ex.printStackTrace()
        }

        // Operator type 2 keeps the first 15 characters and every other type keeps 16; with type
        // 2, "1234567890123456" becomes "123456789012345". An empty or shorter charge makes
        // substring throw, and run's outer catch turns that into onFailure.
        val chargeLength = when (reqModel.organisedOperatorType.toInt()) {
            2 -> 15
            1, 3 -> 16
            else -> 16
        }
        return Pair(serial, charge.substring(0, chargeLength))
    }

    // Each entry is a two-digit length, a two-character tag and its value; values of tags 40 and 41 are kept.
    private fun getResponseLTVField(ltv: String): ArrayList<String> {
        var str = ltv
        val len = ltv.length
        val list = ArrayList<String>()
        var i = 0
        // Trace: "0440ABCDEF" gives l = 04 and tagLength = 8, so the tag is "40", the value is
        // "ABCDEF" and ten characters are consumed. The length field counts the tag and value
        // together in character pairs.
        while (i < len && str != "") {
            val l = str.substring(0, 2)
            val tagLength = Integer.parseInt(l) * 2
            val startTag = str.substring(2, 4)
            // Entries with other tags are consumed but not kept, so list order follows the order
            // tags 40 and 41 appear, whatever their tags.
            if (startTag == "40" || startTag == "41")
                list.add(str.substring(4, tagLength + 2))
            str = str.substring(tagLength + 2, str.length)
            i += tagLength
        }
        return list
    }
}
