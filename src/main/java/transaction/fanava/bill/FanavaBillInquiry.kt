/*
 * Queries a bill through an ISO 8583 (1987) authorization request and hands the result to a
 * listener. run packs the request from the private body getter, with STAN, time, date, terminal
 * and merchant IDs and the same field 48 tag layout as the bill payment. It then has generateMac
 * fill in the MAC. The reply is unpacked after its two leading bytes are dropped. On response code
 * 00, the amount from field 4 and whether field 49 was read are returned. Otherwise the code and
 * reference go to onFailure.
 */
package transaction.fanava.bill

import android.content.Context
import android.content.pm.PackageManager
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.getSerialNumber
import com.cylanex.t1sdk.util.utility.zlh.merchantID
import com.cylanex.t1sdk.util.utility.zlh.terminalID
import manager.T1Manager
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.base.MessageCommand
import transaction.base.features.BaseFanava
import transaction.base.models.BillInquireResModel
import transaction.fanava.FanavaHeader
import transaction.fanava.FanavaSocketAddress
import transaction.fanava.bill.models.FanavaBillInquiryReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

internal class FanavaBillInquiry(
    private val context: Context,
    private val reqModel: FanavaBillInquiryReqModel
) : BaseFanava<BillInquireResModel>() {

    override fun run(listener: ISocketListener<BillInquireResModel>) {
        val response = ChannelManager.callTransaction(
            MessageCommand(body, FanavaHeader()),
            SocketType.ByteType(FanavaSocketAddress())
        )

        // A null response is a failure with code "0", but errors after a response arrives are
        // reported through onTimeout instead.
        if (response == null) {
            listener.onFailure("0", getResponseMessage("-1"), "0")
        } else
            try {
                val message =
                    ISOMessageBuilder.Unpacker().setMessage(response.copyOfRange(2, response.size))
                        .build()
                // An exception while reading field 37 is not caught locally. It ends the whole
                // call in onTimeout, even when field 39 would have been 00.
                val rrn = (message.getStringField(FIELDS.F37_RRN)).decodeHex()
                val responseCode = (message.getStringField(FIELDS.F39_ResponseCode)).decodeHex()

                logPos(this@FanavaBillInquiry, "Fanava-Bill-inquiry response code=$responseCode")
                if (responseCode == "00") {
                    // hasSettlement is true only when reading field 49 returns non-null. An
                    // exception while reading it is logged and treated as false.
                    val hasSettlement = try {
                        message.getStringField(FIELDS.F49_CurrencyCode_Transaction) != null
                    } catch (e: Exception) {
                        logPos(
                            this@FanavaBillInquiry,
                            "BillInquireException : ${e.message}"
                        ); false
                    }

                    // Field 4 is passed on as read, without the hex decoding applied to fields 37
                    // and 39. A failed read yields an empty string.
                    val amount = try {

                        message.getStringField(FIELDS.F4_AmountTransaction)
                    } catch (e: Exception) {
                        ""
                    }

                    // The success model carries the response code, rrn, amount and settlement flag
                    // in that constructor order.
                    listener.onSuccess(
                        BillInquireResModel(
                            responseCode,
                            rrn,
                            amount,
                            hasSettlement
                        )
                    )
                } else {
                    listener.onFailure(responseCode, getResponseMessage(responseCode), rrn)
                }


            } catch (e: Exception) {
                // Exceptions from unpacking, or from reading fields 37 and 39, are printed and
                // reported as a timeout rather than through onFailure.
                e.printStackTrace()
                listener.onTimeout(e)
            }

    }

    /**
     * Rebuilt on each access. Unlike the payment body, it uses authorization() and carries no
     * amount, entry mode, track2, currency or PIN. The MAC field is set before generateMac runs.
     */
    private val body: ByteArray
        get() = ISOMessageBuilder.Packer(VERSION.V1987).authorization()
            .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
            .processCode("190000")
            .setField(FIELDS.F11_STAN, reqModel.organisedStan)
            .setField(FIELDS.F12_LocalTime, reqModel.organisedTime)
            .setField(FIELDS.F13_LocalDate, reqModel.organisedDate)
            .setField(FIELDS.F24_NII_FunctionCode, nii)
            .setField(FIELDS.F25_POS_ConditionCode, posConditionCode)
            .setField(FIELDS.F41_CA_TerminalID, terminalID)
            .setField(FIELDS.F42_CA_ID, merchantID)
            .setField(FIELDS.F48_AddData_Private, billLTV)
            .setField(FIELDS.F64_MAC, "00000000")
            .generateMac { data -> generateMac(data) }
            .build().body

    /**
     * Uses the same tag order and constants as the payment request's field 48, with reqModel
     * supplying the bill and payment numbers. It is also annotated as throwing
     * PackageManager.NameNotFoundException.
     */
    private val billLTV: String
        @Throws(PackageManager.NameNotFoundException::class)
        get() {
            val bill: String
            bill = getSingleTag("01", getSerialNumber(context)) +
                    getSingleTag("02", T1Manager.getAppVersionName(context)) +
                    getSingleTag("03", "0") +
                    getSingleTag("06", reqModel.organisedBillNumber) +
                    getSingleTag("07", reqModel.organisedPaymentNumber) +
                    getSingleTag("15", "4")
            return bill
        }
}
