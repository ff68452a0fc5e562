/*
 * Sends a bill inquiry to the PardakhtNovin host as an ISO 8583 (1987) authorization request with
 * processing code "190000" and reports the result to an ISocketListener. run builds the body with
 * generateBody, which takes STAN, time, date, bill and payment numbers from the request model and
 * terminal, merchant and device data from helpers, then exchanges it through ChannelManager over a
 * buffer socket. The reply's trailing MAC is checked before the message is unpacked. Only response
 * code "00" produces a BillInquireResModel; every other path ends in onFailure or onTimeout.
 */
package transaction.pardakhtnovin.bill.inquire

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
import transaction.ISOBeyranvand.exceptions.ISOException
import transaction.base.MessageCommand
import transaction.base.features.BasePardakhtNovin
import transaction.base.models.BillInquireResModel
import transaction.pardakhtnovin.PardakhtNovinHeader
import transaction.pardakhtnovin.PardakhtNovinSocketAddress
import transaction.pardakhtnovin.bill.inquire.models.PNBillInquireReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.extension.decodeHex
import transaction.utility.getResponseMessage

internal class PNBillInquire(
    private val context: Context,
    private val reqModel: PNBillInquireReqModel,
) : BasePardakhtNovin<BillInquireResModel>() {

    override fun run(listener: ISocketListener<BillInquireResModel>) {
        try {
            val res = ChannelManager.callTransaction(
                message = MessageCommand(generateBody(), PardakhtNovinHeader()),
                socketType = SocketType.BufferType(PardakhtNovinSocketAddress())
            )

            // A null reply from the channel is reported as code "-1" with its looked-up message,
            // and nothing is parsed.
            if (res == null) {
                listener.onFailure("-1", getResponseMessage("-1"), "00")
                return
            }

            val stringHex = BytesUtils.bytesToHex(res)
            // The first 10 hex characters (5 bytes) of the reply are dropped, and the rest is what
            // the MAC check runs over.
            val body = stringHex.substring(10, stringHex.length)
            val byteBody = BytesUtils.hexStringToBytes(body)

            //mac
            val mac = stringHex.substring(stringHex.length - 16, stringHex.length)
            val bytesMac = BytesUtils.hexStringToBytes(mac)

            // The MAC is checked before unpacking, so a reply that fails it never reaches field
            // parsing and is reported with a fixed security-error text and an empty code and RRN.
            if (!isReceivedMacValid(byteBody, bytesMac)) {
                listener.onFailure("", "خطای امنیتی رخ داده است", "")
                return
            }

            val responseMsg = ISOMessageBuilder.Unpacker().setMessage(res).build()
            // RRN and response code arrive hex-encoded and are decoded to text. Both are read
            // before the code check so that a declined reply can still report its RRN.
            val rrn = responseMsg.getStringField(FIELDS.F37_RRN).decodeHex()
            val responseCode = responseMsg.getStringField(FIELDS.F39_ResponseCode).decodeHex()
            if (responseCode == "00") {
                // If F49 is absent, getStringField throws ISOException, which is caught here and
                // counted as false. The success model receives the negation of this flag.
                val hasScheduleTransaction = try {
                    responseMsg.getStringField(FIELDS.F49_CurrencyCode_Transaction) != null
                } catch (e: ISOException) {
                    e.printStackTrace()
                    false
                }
                val amount = responseMsg.getStringField(FIELDS.F4_AmountTransaction)
                listener.onSuccess(BillInquireResModel(responseCode, rrn, amount, !hasScheduleTransaction))

            } else {
                listener.onFailure(responseCode, getResponseMessage(responseCode), rrn)
            }

        } catch (e: Exception) {
            // Any exception in the exchange or parsing is reported through onTimeout, including
            // unpacking or field errors.
            listener.onTimeout(e)
        }
    }

    /**
     * generate request body
     */
    private fun generateBody() = ISOMessageBuilder.Packer(VERSION.V1987)
        .authorization()
        .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
        .processCode("190000")
        .setField(FIELDS.F11_STAN, reqModel.organisedStan)
        .setField(FIELDS.F12_LocalTime, reqModel.organisedTime)
        .setField(FIELDS.F13_LocalDate, reqModel.organisedDate)
        .setField(FIELDS.F22_EntryMode, posEntryMode)
        .setField(FIELDS.F24_NII_FunctionCode, nii)
        .setField(FIELDS.F25_POS_ConditionCode, posConditionCode)
        .setField(FIELDS.F41_CA_TerminalID, getTerminalID())
        .setField(FIELDS.F42_CA_ID, getMerchantID())
        .setField(FIELDS.F48_AddData_Private, generateBillLTV())
        .setField(FIELDS.F49_CurrencyCode_Transaction, currencyCode)
        .setField(FIELDS.F64_MAC, "00000000")
        .generateMac {
            // F64 is first set to "00000000", and the builder's generateMac hook delegates to the
            // inherited generateMac.
            generateMac(it)
        }
        .build().body

    /**
     * generate private LTV
     */
    private fun generateBillLTV(): String {
        // Field 48 is the concatenation of tags 01 (serial number), 02 (app version), 03
        // (language), 06 (bill number) and 07 (payment number), in that order.
        return getLTVSingleTag("01", getSerialNumber(context)) +
                getLTVSingleTag("02", T1Manager.getAppVersionName(context)) +
                getLTVSingleTag("03", languageType) +
                getLTVSingleTag("06", reqModel.organisedBillNumber) +
                getLTVSingleTag("07", reqModel.organisedPaymentNumber)
    }

}
