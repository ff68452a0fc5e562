/*
 * Sends a card purchase to the Fanava host as an ISO 8583 (1987) financial request and reports the
 * result to a socket listener. run packs the message through getBody, then sends it through
 * ChannelManager with a FanavaHeader over a buffer-type socket. It unpacks the reply and reads the
 * reference number and the response code, both hex-decoded. Only a code of "00" reaches onSuccess.
 * A null reply, or any exception while unpacking, gives onFailure with code "0" and the message
 * for "-1". The NII, condition code, currency and MAC generation come from BaseFanava, and the
 * terminal and merchant IDs come from shared utilities.
 */
package transaction.fanava.purchase

import android.content.Context
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.merchantID
import com.cylanex.t1sdk.util.utility.zlh.terminalID
import transaction.ISOBeyranvand.builders.ISOMessageBuilder
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.ISOBeyranvand.exceptions.ISOException
import transaction.base.MessageCommand
import transaction.base.features.BaseFanava
import transaction.base.models.PurchaseResModel
import transaction.fanava.FanavaHeader
import transaction.fanava.FanavaSocketAddress
import transaction.fanava.purchase.models.FanavaPurchaseReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage
import transaction.utility.extension.decodeHex

class FanavaPurchase(private val context: Context, private val reqModel: FanavaPurchaseReqModel) :
    BaseFanava<PurchaseResModel>() {
    override fun run(listener: ISocketListener<PurchaseResModel>) {

        logPos(this, "Fanava-Purchase running...")

        val result = ChannelManager.callTransaction(
            MessageCommand(
                getBody(), FanavaHeader()
            ),
            SocketType.BufferType(FanavaSocketAddress())
        )

        // A null result means no reply was obtained, so the listener gets the generic failure and
        // nothing is unpacked.
        if (result == null) {
            listener.onFailure("0", getResponseMessage("-1"), "0")
            return
        }

        try {
            val message = ISOMessageBuilder.Unpacker().setMessage(result).build()

            // The RRN stays empty when field 37 is absent or unreadable; the inner catch stops
            // that from aborting the response-code check.
            var rrn = ""
            try {
                val rrnField = message.getStringField(FIELDS.F37_RRN)
                rrn = rrnField.decodeHex()
            } catch (e: ISOException) {
                logPos(this, "FanavaPurchaseException : ${e.message}")
            }

            val responseCode = message.getStringField(FIELDS.F39_ResponseCode)
            val responseCodeStr = responseCode.decodeHex()
            logPos(this, "Fanava-Purchase response code=$responseCodeStr")

            // Any other code, for example "51", goes to onFailure with its own mapped message and
            // whatever RRN was read.
            if (responseCodeStr == "00") {
                listener.onSuccess(PurchaseResModel(responseCodeStr, rrn))
            } else {
                listener.onFailure(responseCodeStr, getResponseMessage(responseCodeStr), rrn)
            }


        } catch (ex: Exception) {
            ex.printStackTrace()
            listener.onFailure("0", getResponseMessage("-1"), "0")
        }

    }

    private fun getBody(): ByteArray {

        val builder = ISOMessageBuilder.Packer(VERSION.V1987)

        // Process code "000000" with a request MTI from the acquirer is sent for every purchase;
        // card data comes from track 2 and the PIN field of the request model.
        return builder.financial()
            .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
            .processCode("000000")
            .setField(FIELDS.F4_AmountTransaction, reqModel.organisedAmount)
            .setField(FIELDS.F11_STAN, reqModel.organisedStan)
            .setField(FIELDS.F12_LocalTime, reqModel.organisedTime)
            .setField(FIELDS.F13_LocalDate, reqModel.organisedDate)
            .setField(FIELDS.F22_EntryMode, entryModeCode)
            .setField(FIELDS.F24_NII_FunctionCode, nii)
            .setField(FIELDS.F25_POS_ConditionCode, posConditionCode)
            .setField(
                FIELDS.F35_Track2,
                reqModel.organisedTrack2.fixTrack2ForFanava(reqModel.organisedPan)
            )
            .setField(FIELDS.F41_CA_TerminalID, terminalID)
            .setField(FIELDS.F42_CA_ID, merchantID)
            .setField(FIELDS.F48_AddData_Private, getLTV(context))
            .setField(FIELDS.F49_CurrencyCode_Transaction, currencyCode)
            .setField(FIELDS.F52_PIN, reqModel.organisedPin)
            .setField(FIELDS.F64_MAC, "00000000")
            .generateMac { data -> generateMac(data) }
            .build().body
    }
}
