/*
 * Performs a terminal logon over a byte socket by building an ISO 8583 version 1987 request,
 * sending it through ChannelManager, checking the MAC of the reply and then unpacking it. On
 * response code 00 it stores the merchant ID and the merchant details parsed from field 48, both
 * through the zlh setters and in configModel. It then saves configModel and marks logon complete
 * before calling onSuccess. A null reply, a bad MAC, any other response code or a thrown exception
 * ends in onFailure instead.
 */
package transaction.fanava.logOn

import android.content.Context

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID
import com.cylanex.t1sdk.util.utility.zlh.setLogonComplete
import com.cylanex.t1sdk.util.utility.zlh.setMerchantID
import com.cylanex.t1sdk.util.utility.zlh.setMerchantName
import com.cylanex.t1sdk.util.utility.zlh.setMerchantAddress
import com.cylanex.t1sdk.util.utility.zlh.setMerchantTell
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.model.ConfigurationModel

import kotlin.Unit

import transaction.ISO8583.util.BytesUtils
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.base.MessageCommand
import transaction.base.features.BaseFanava
import transaction.fanava.FanavaHeader
import transaction.fanava.FanavaSocketAddress
import transaction.fanava.logOn.models.FALogOnReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex
import transaction.utility.extension.decodeHexStringByJavaMethod

class FanavaLogOn(private val context: Context, private val reqModel: FALogOnReqModel) :
    BaseFanava<Unit>() {

    /**
     * Filled only during a successful run, then stored as a whole under the
     * ZLH_CONFIGURATION_MODEL key; a second run on the same instance writes into the same object.
     */
    val configModel = ConfigurationModel()
    override fun run(listener: ISocketListener<Unit>) {
        logPos("Fanava logon running...")
        // If callTransaction returns null, this block is skipped and the elvis branch at the end
        // reports the failure.
        ChannelManager.callTransaction(MessageCommand(getBody(), FanavaHeader()), SocketType.ByteType(FanavaSocketAddress()))?.apply {
            try {
                val hexRes = BytesUtils.bytesToHex(this)
                // response without its leading 2 length and 5 header bytes
                val receivedBody = BytesUtils.hexStringToBytes(hexRes.substring(14, hexRes.length))
                // last 8 bytes carry the MAC
                val receivedMac = BytesUtils.hexStringToBytes(hexRes.substring(hexRes.length - 16, hexRes.length))

                // The MAC is checked before any field is read, so a reply that fails the check is
                // never unpacked or saved.
                if (!isReceivedMacValid(receivedBody, receivedMac)) {
                    logPos("receive mac is not valid...")
                    listener.onFailure("-1", "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644", "0")
                    return
                }

                // The unpacker gets everything after the first 2 bytes and skips the 5 header bytes itself.
                val iso = ISOMessageBuilder.Unpacker().setMessage(this.copyOfRange(2, this.size)).build()
                val responseCode = iso.getStringField(FIELDS.F39_ResponseCode).decodeHex()
                logPos("Fanava Logon response code=$responseCode")
                // Only the exact string 00 counts as success; any other code is passed back
                // together with the message getResponseMessage maps it to.
                if (responseCode == "00") {
                    val merchantID = iso.getStringField(FIELDS.F42_CA_ID).decodeHex()
                    configModel.posId = getTerminalID()
                    configModel.merchantId = merchantID
                    setMerchantID(merchantID)
                    val merchantInfo = iso.getStringField(FIELDS.F48_AddData_Private)
                    saveMerchantInfo(merchantInfo)
                    // The model is saved and logon is marked complete before onSuccess is called.
                    ZLH.put("ZLH_CONFIGURATION_MODEL", configModel)
                    setLogonComplete()
                    listener.onSuccess(Unit)
                } else {
                    listener.onFailure(responseCode, getResponseMessage(responseCode), "")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                listener.onFailure("-1", "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644", "0")
            }
        } ?: listener.onFailure("-1", "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644", "0")
    }

    private fun getBody(): ByteArray {
        return ISOMessageBuilder.Packer(VERSION.V1987)
            .authorization()
            .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
            .processCode("930000")
            .setField(FIELDS.F11_STAN, reqModel.stan)
            .setField(FIELDS.F12_LocalTime, reqModel.time)
            .setField(FIELDS.F13_LocalDate, reqModel.date)
            .setField(FIELDS.F24_NII_FunctionCode, nii)
            .setField(FIELDS.F41_CA_TerminalID, getTerminalID())
            .setField(FIELDS.F48_AddData_Private, getLTV(context))
            .setField(FIELDS.F64_MAC, "00000000")
            .generateMac { generateMac(it) }
            .build().body
    }

    // Each entry: 2 hex digits of length (in bytes, tag included), 2 digits of tag, then the hex-encoded value.
    private fun saveMerchantInfo(merchantInfo: String) {
        logPos("save merchant info=$merchantInfo")
        // The two leading characters are parsed as a decimal number and doubled into a count of
        // hex characters. For input starting 0531, infoSize is 10, the tag is 31, and the value is
        // the 8 hex characters from index 4 to index 12.
        val infoSize = merchantInfo.substring(0, 2).toInt()*2
        val tag = merchantInfo.substring(2, 4).toInt()
        val info = merchantInfo.substring(4, infoSize + 2).decodeHexStringByJavaMethod().toString()
         saveInfo(tag, info)
        logPos("info size=$infoSize, len=${merchantInfo.length}")
        // Recursion continues on the remainder, which starts at infoSize + 2 (index 12 in the
        // example), and stops once an entry reaches or passes the end of the string.
        if (infoSize + 2 < merchantInfo.length) {
            saveMerchantInfo(merchantInfo.substring(infoSize + 2, merchantInfo.length))
        }
    }

    private fun saveInfo(tag: Int, i: String) {
        logPos("merchant info=$i")
        // Tag 31 goes to the merchant name, 32 to the address and 34 to the phone number; tag 35
        // goes only to configModel's postal code, and any other tag is dropped.
        when (tag) {
            31 -> {
                setMerchantName(i)
                configModel.merchantName = i
            }
            32 -> {
                setMerchantAddress(i)
                configModel.merchantAddress = i
            }
            34 -> {
                setMerchantTell(i)
                configModel.merchantTell = i
            }
            35 -> {
                configModel.postalCode = i
            }
        }
    }

}
