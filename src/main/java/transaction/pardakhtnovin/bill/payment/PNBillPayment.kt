/*
 * Pays a bill by sending an ISO 8583 (1987) financial request with processing code "170000" to the
 * PardakhtNovin host. On top of the fields an inquiry sends, the request carries the amount, card
 * track 2 and PIN block. run exchanges the body built by generateBody through ChannelManager,
 * checks the reply's trailing MAC and only then unpacks it. Response code "00" yields a
 * BillResModel holding just the code and RRN; every other outcome goes to onFailure or onTimeout.
 */
package transaction.pardakhtnovin.bill.payment

import android.content.Context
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
import transaction.base.MessageCommand
import transaction.base.features.BasePardakhtNovin
import transaction.base.models.BillResModel
import transaction.pardakhtnovin.PardakhtNovinHeader
import transaction.pardakhtnovin.PardakhtNovinSocketAddress
import transaction.pardakhtnovin.bill.payment.models.PNBillPaymentReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.extension.decodeHex
import transaction.utility.getResponseMessage

internal class PNBillPayment(
    private val context: Context,
    private val reqModel: PNBillPaymentReqModel,
) : BasePardakhtNovin<BillResModel>() {

    override fun run(listener: ISocketListener<BillResModel>) {
        try {

            val res = ChannelManager.callTransaction(
                message = MessageCommand(generateBody(), PardakhtNovinHeader()),
                socketType = SocketType.BufferType(PardakhtNovinSocketAddress())
            )

            // When the channel returns no reply, the failure is reported as code "-1" and no
            // parsing is attempted.
            if (res == null) {
                listener.onFailure("-1", getResponseMessage("-1"), "00")
                return
            }

            val stringHex = BytesUtils.bytesToHex(res)
            // The first 5 bytes (10 hex characters) are removed, and the remainder is passed to
            // the MAC check.
            val body = stringHex.substring(10, stringHex.length)
            val byteBody = BytesUtils.hexStringToBytes(body)

            //mac
            val mac = stringHex.substring(stringHex.length - 16, stringHex.length)
            val bytesMac = BytesUtils.hexStringToBytes(mac)

            // A reply that fails the MAC check is rejected before unpacking, with a fixed
            // security-error text and empty code and RRN.
            if (!isReceivedMacValid(byteBody, bytesMac)) {
                listener.onFailure("", "خطای امنیتی رخ داده است", "")
                return
            }

            val responseMsg = ISOMessageBuilder.Unpacker().setMessage(res).build()
            // RRN and response code are hex-decoded to text, so a declined payment still reports
            // its RRN.
            val rrn = responseMsg.getStringField(FIELDS.F37_RRN).decodeHex()
            val responseCode = responseMsg.getStringField(FIELDS.F39_ResponseCode).decodeHex()
            if (responseCode == "00") {
                listener.onSuccess(BillResModel(responseCode, rrn))
            } else {
                listener.onFailure(responseCode, getResponseMessage(responseCode), rrn)
            }

        } catch (e: Exception) {
            // Every exception, whether from the socket, the unpacker or a field read, is routed to
            // onTimeout.
            listener.onTimeout(e)
        }
    }

    /**
     * generate request body
     */
    private fun generateBody() = ISOMessageBuilder.Packer(VERSION.V1987)
        .financial()
        .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
        .processCode("170000")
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
        .setField(FIELDS.F48_AddData_Private, generateBillLTV())
        .setField(FIELDS.F49_CurrencyCode_Transaction, currencyCode)
        .setField(FIELDS.F52_PIN, reqModel.organisedPin)
        .setField(FIELDS.F64_MAC, "00000000")
        .generateMac {
            // The MAC field starts as "00000000", and the builder's generateMac hook delegates to
            // the inherited generateMac.
            generateMac(it)
        }
        .build().body

    /**
     * generate private LTV
     */
    private fun generateBillLTV(): String {
        // Field 48 carries tags 01 (serial number), 02 (app version), 06 (bill number) and 07
        // (payment number). Unlike the inquiry, it has no language tag 03.
        return getLTVSingleTag("01", getSerialNumber(context)) +
                getLTVSingleTag("02", T1Manager.getAppVersionName(context)) +
                getLTVSingleTag("06", reqModel.organisedBillNumber) +
                getLTVSingleTag("07", reqModel.organisedPaymentNumber)
    }

}
