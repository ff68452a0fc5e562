/*
 * Runs one balance inquiry: builds a MAC-signed ISO request from the request model and the stored
 * terminal and merchant IDs, sends it with PardakhtNovinHeader through ChannelManager's buffer
 * socket, then checks the reply's MAC before reading any field. A verified reply with response
 * code "00" becomes a BalanceResModel built from F54's two amounts; any other code goes to
 * onFailure with the message getResponseMessage gives for it. Any exception thrown on the way,
 * from the socket, the unpacker or the amount parsing, is reported through onTimeout.
 */
package transaction.pardakhtnovin.balance

import android.content.Context

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.getMerchantID
import com.cylanex.t1sdk.util.utility.zlh.getSerialNumber
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID

import manager.T1Manager

import transaction.ISO8583.util.BytesUtils
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.ISOBeyranvand.exceptions.ISOException
import transaction.base.MessageCommand
import transaction.base.features.BasePardakhtNovin
import transaction.base.models.BalanceResModel
import transaction.pardakhtnovin.PardakhtNovinHeader
import transaction.pardakhtnovin.PardakhtNovinSocketAddress
import transaction.pardakhtnovin.balance.model.PNBalanceRequestModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.extension.decodeHex
import transaction.utility.getResponseMessage

class PNBalance(
    private val context: Context,
    private val reqModel: PNBalanceRequestModel
) : BasePardakhtNovin<BalanceResModel>() {

    override fun run(listener: ISocketListener<BalanceResModel>) {
        try {
            logPos(this, "Pardakht Novin Balance running ...")
            val res = ChannelManager.callTransaction(
                MessageCommand(generateBody(), PardakhtNovinHeader()),
                SocketType.BufferType(PardakhtNovinSocketAddress())
            )

            // A null reply from callTransaction is reported as code "-1" with the message
            // getResponseMessage gives for "-1".
            if (res == null) {
                listener.onFailure("-1", getResponseMessage("-1"), "00")
                return
            }

            val stringHex = BytesUtils.bytesToHex(res)
            // The MAC is checked over the reply without its 5-byte header; the last 8 bytes are
            // the received MAC.
            val byteBody = BytesUtils.hexStringToBytes(stringHex.substring(10, stringHex.length))
            // With two hex characters per byte, skipping 10 characters drops the 5 header bytes,
            // and the last 16 characters are the 8 MAC bytes; byteBody still ends with those 8
            // bytes.
            val bytesMac = BytesUtils.hexStringToBytes(stringHex.substring(stringHex.length - 16, stringHex.length))

            // The MAC is checked before unpacking, so no field of a reply that fails the check
            // reaches the listener; it gets an empty code and a fixed security-error message.
            if (!isReceivedMacValid(byteBody, bytesMac)) {
                listener.onFailure("", "خطای امنیتی رخ داده است", "")
                return
            }

            val responseMsg = ISOMessageBuilder.Unpacker().setMessage(res).build()
            var rrn = ""
            // F37 is optional here: if reading it throws ISOException, the RRN stays empty and the
            // reply is still handled.
            try {
                rrn = responseMsg.getStringField(FIELDS.F37_RRN).decodeHex()
            } catch (e: ISOException) {
                logPos(this, "PNBalanceException : " + e.message)
            }
            // F39 has no such guard, so a reply without it ends in the outer catch and onTimeout.
            // The field string goes through decodeHex before it is compared with "00".
            val responseCode = responseMsg.getStringField(FIELDS.F39_ResponseCode).decodeHex()
            logPos(this, "Pardakht-Novin balance resCode=$responseCode")
            if (responseCode == "00") {
                // F54 is read only for an approved reply; an F54 shorter than 40 characters or
                // with non-digits in the amount ranges throws and is reported through onTimeout.
                val amounts = parseAdditionalAmount(responseMsg.getStringField(FIELDS.F54_AddAmount).decodeHex())
                listener.onSuccess(BalanceResModel(amounts.first, amounts.second, responseCode, rrn))
            } else {
                listener.onFailure(responseCode, getResponseMessage(responseCode), rrn)
            }

        } catch (e: Exception) {
            logPos(this, "PNBalance Timeout :" + e.message)
            listener.onTimeout(e)
        }
    }

    /**
     * Built anew on each run. F64 gets its zero placeholder before generateMac, so the message
     * handed to the MAC generator already holds that field.
     */
    private fun generateBody() = ISOMessageBuilder.Packer(VERSION.V1987)
        .authorization()
        .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
        .processCode("310000")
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
        .setField(FIELDS.F52_PIN, reqModel.organisedPin)
        .setField(FIELDS.F64_MAC, "00000000")
        .generateMac { generateMac(it) }
        .build().body

    /**
     * F48 private data: three tagged values joined in tag order 01, 02, 03, which are the device
     * serial number, the app version name and a fixed "0".
     */
    private fun generateLTV(): String =
        getLTVSingleTag("01", getSerialNumber(context)) +
                getLTVSingleTag("02", T1Manager.getAppVersionName(context)) +
                getLTVSingleTag("03", "0")

    /**
     * F54 as FanavaBalance reads it: a sign code at 0-3 and 12-digit amounts at 8-19 and 28-39;
     * with sign code "0001" the first amount is the balance, otherwise the two swap.
     */
    private fun parseAdditionalAmount(addAmount: String): Pair<String, String> {
        // Example: "0001" + 4 chars + "000000150000" + 8 chars + "000000120000" gives ("150000",
        // "120000"), since toLong drops the leading zeros; with any other sign code the pair comes
        // back as ("120000", "150000").
        val currentAmount = addAmount.substring(8, 20).toLong().toString()
        val withdrawableAmount = addAmount.substring(28, 40).toLong().toString()
        return if (addAmount.substring(0, 4) == "0001") Pair(currentAmount, withdrawableAmount)
        else Pair(withdrawableAmount, currentAmount)
    }
}
