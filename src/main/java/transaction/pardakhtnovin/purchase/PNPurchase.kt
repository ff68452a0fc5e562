/*
 * Sends a card purchase as an ISO 8583 financial request over a buffered socket and reports the
 * result to a listener. run sends the message built by generateBody, hands the reply to
 * isReceivedMacValid, then unpacks it and treats response code "00" as success. Any exception
 * thrown inside run, including one raised while packing, reaches the listener as a timeout.
 */
package transaction.pardakhtnovin.purchase

import android.content.Context
import android.content.pm.PackageManager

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
import transaction.base.models.PurchaseResModel
import transaction.pardakhtnovin.PardakhtNovinHeader
import transaction.pardakhtnovin.PardakhtNovinSocketAddress
import transaction.pardakhtnovin.purchase.models.PNPurchaseReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

class PNPurchase(
    private val context: Context,
    private val reqModel: PNPurchaseReqModel
) : BasePardakhtNovin<PurchaseResModel>() {

    /**
     * The return inside the inline apply exits run itself, so after a MAC failure the null check
     * below is skipped and the listener gets only the security failure.
     */
    override fun run(listener: ISocketListener<PurchaseResModel>) {
        try {

            logPos(this, "Pardakht Novin Purchase running ...")
            val response = ChannelManager.callTransaction(
                message = MessageCommand(generateBody(), PardakhtNovinHeader()),
                socketType = SocketType.BufferType(
                    socketAddress = PardakhtNovinSocketAddress()
                )
            )?.apply {
                val responseHexStr = BytesUtils.bytesToHex(this)

                // Two hex characters stand for one byte, so this drops the first 5 bytes and keeps
                // the rest, trailing MAC included. A reply shorter than 5 bytes makes substring
                // throw, which ends in onTimeout.
                val body = BytesUtils.hexStringToBytes(responseHexStr.substring(10, responseHexStr.length))

                // Takes the last 16 hex characters, i.e. the final 8 bytes; for a 40-byte reply
                // these are hex positions 64 to 80.
                val tailMac = BytesUtils.hexStringToBytes(responseHexStr.substring(responseHexStr.length - 16, responseHexStr.length))

                if (!isReceivedMacValid(body, tailMac)) {
                    listener.onFailure("", "خطای امنیتی رخ داده است", "")
                    return
                }

                // Unpacks the whole received array, leading 5 bytes included, not the trimmed
                // body.
                ISOMessageBuilder.Unpacker()
                    .setMessage(this)
                    .build()
                    .apply {
                        val rrn = this.getStringField(FIELDS.F37_RRN).decodeHex()
                        val resCode = this.getStringField(FIELDS.F39_ResponseCode).decodeHex()
                        // this@PNPurchase is needed because this refers to the unpacked message
                        // here.
                        logPos(this@PNPurchase, "Pardakht-Novin purchase resCode=$resCode")
                        // Only "00" succeeds; every other code, an empty one included, fails and
                        // passes the RRN along.
                        when (resCode) {
                            "00" -> listener.onSuccess(PurchaseResModel(resCode, rrn))
                            else -> listener.onFailure(resCode, getResponseMessage(resCode), rrn)
                        }

                    }
            }

            // When there is no reply, the failure carries code "-1" and "00" in the RRN slot.
            if (response == null) listener.onFailure("-1", getResponseMessage("-1"), "00")

        } catch (e: Exception) {
            logPos(this, "PnPurchase Timeout :" + e.message)
            listener.onTimeout(e)
        }
    }

    /**
     * Fields are set in ascending field-number order after the MTI and processing code 000000. F64
     * starts as "00000000", and then the builder's generateMac step runs with a lambda that calls
     * this class's generateMac.
     */
    @Throws(PackageManager.NameNotFoundException::class, ISOException::class)
    private fun generateBody() =
        ISOMessageBuilder
            .Packer(VERSION.V1987)
            .financial()
            .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
            .processCode("000000")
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
            .generateMac { generateMac(it) }
            .build().body

    /**
     * Joins three getLTVSingleTag tags: 01 with the serial number, 02 with the app version name
     * and 03 with "0". A NameNotFoundException from here reaches the listener through run as
     * onTimeout.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    private fun generateLTV(): String {
        val template = (getLTVSingleTag("01", getSerialNumber(context)) +
                getLTVSingleTag("02", T1Manager.getAppVersionName(context)) +
                getLTVSingleTag("03", "0"))
        return template
    }

}
