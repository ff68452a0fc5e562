/*
 * Sends a bill payment as an ISO 8583 (1987) financial request over a byte socket and reports the
 * outcome to a listener. run builds the request through the body getter. That getter packs the
 * amount, STAN, time, date, track2, PIN and a field 48 tag string from billLTV, then calls
 * generateMac over the packed data. The reply is unpacked without its first two bytes. Hex-decoded
 * field 39 decides success, and hex-decoded field 37 is passed along as the reference.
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
import transaction.ISOBeyranvand.exceptions.ISOException
import transaction.base.MessageCommand
import transaction.base.features.BaseFanava
import transaction.base.models.BillResModel
import transaction.fanava.FanavaHeader
import transaction.fanava.FanavaSocketAddress
import transaction.fanava.bill.models.FanavaBillReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

internal class FanavaBill(
    private val context: Context,
    private val reqModel: FanavaBillReqModel
) : BaseFanava<BillResModel>() {

    /**
     * callTransaction blocks until it returns, so run completes one full request and reply before
     * it calls the listener.
     */
    override fun run(listener: ISocketListener<BillResModel>) {
        val response = ChannelManager.callTransaction(
            MessageCommand(body, FanavaHeader()),
            SocketType.ByteType(FanavaSocketAddress())
        )

        // A null response fails with code "0", the message for "-1" and reference "0". Any later
        // exception gives the same failure after it is logged.
        if (response == null) {
            listener.onFailure("0", getResponseMessage("-1"), "0")
        } else
            try {
                // The first two bytes of the response are dropped before unpacking, so a reply
                // shorter than two bytes throws and lands in the outer catch.
                val message =
                    ISOMessageBuilder.Unpacker().setMessage(response.copyOfRange(2, response.size))
                        .build()
                var rrn = ""
                // Only an ISOException while reading field 37 is caught here; it is logged and rrn
                // stays empty. Other exceptions reach the outer catch.
                try {
                    rrn = (message.getStringField(FIELDS.F37_RRN)).decodeHex()
                } catch (e: ISOException) {
                    logPos(this@FanavaBill, "FanavaBillException : ${e.message}")
                }
                val responseCode = (message.getStringField(FIELDS.F39_ResponseCode)).decodeHex()
                logPos(this@FanavaBill, "Fanava-Bill response code=$responseCode")
                // Only "00" counts as success. Any other code goes to onFailure with its text and
                // the rrn, which may be empty.
                if (responseCode == "00") {
                    listener.onSuccess(BillResModel(responseCode, rrn))
                } else {
                    listener.onFailure(
                        responseCode,
                        getResponseMessage(responseCode),
                        rrn
                    )
                }

            } catch (e: Exception) {
                logPos(this@FanavaBill, "FanavaBillException: ${e.message}")
                listener.onFailure("0", getResponseMessage("-1"), "0")
            }

    }

    /**
     * Computed on each access, so every read packs and MACs a fresh message. Track2 is adjusted
     * with the PAN through fixTrack2ForFanava before packing, and terminalID and merchantID fill
     * fields 41 and 42.
     */
    val body: ByteArray
        get() = ISOMessageBuilder.Packer(VERSION.V1987).financial()
            .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
            .processCode("170000")
            .setField(FIELDS.F4_AmountTransaction, reqModel.organisedAmount)
            .setField(FIELDS.F11_STAN, reqModel.organisedStan)
            .setField(FIELDS.F12_LocalTime, reqModel.organisedTime)
            .setField(FIELDS.F13_LocalDate, reqModel.organisedDate)
            .setField(FIELDS.F22_EntryMode, entryModeCode)
            .setField(FIELDS.F24_NII_FunctionCode, nii)
            .setField(FIELDS.F25_POS_ConditionCode, posConditionCode)
            .setField(FIELDS.F35_Track2, reqModel.organisedTrack2.fixTrack2ForFanava(reqModel.organisedPan))
            .setField(FIELDS.F41_CA_TerminalID, terminalID)
            .setField(FIELDS.F42_CA_ID, merchantID)
            .setField(FIELDS.F48_AddData_Private, billLTV)
            .setField(FIELDS.F49_CurrencyCode_Transaction, currencyCode)
            .setField(FIELDS.F52_PIN, reqModel.organisedPin)
            .setField(FIELDS.F64_MAC, "00000000")
            .generateMac { data: ByteArray -> generateMac(data) }
            .build().body

    /**
     * Concatenates getSingleTag entries in the fixed order 01, 02, 03, 06, 07, 15: serial number,
     * app version name, constant "0", bill number, payment number and constant "4". The getter is
     * annotated as throwing PackageManager.NameNotFoundException.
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
