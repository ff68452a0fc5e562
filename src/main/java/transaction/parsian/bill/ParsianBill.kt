/*
 * Sends a Parsian bill payment as an ISO 8583 byte message and reports the outcome to an
 * ISocketListener. run asks getBody for a MAC-signed request built from ParsianBillReqModel, wraps
 * it with ParsianHeader, and sends it through ChannelManager on the Parsian byte socket. The reply
 * is decoded with the same cpus8583.xml layout that built the request. Only response code "00"
 * with a non-empty field 37 reaches onSuccess as a BillResModel.
 */
package transaction.parsian.bill

import android.content.Context
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID
import transaction.ISO8583.util.BytesUtils
import transaction.ISO8583.util.ISO8583
import transaction.base.MessageCommand
import transaction.base.features.BaseParsian
import transaction.parsian.ParsianHeader
import transaction.parsian.ParsianSocketAddress
import transaction.parsian.bill.model.ParsianBillReqModel
import transaction.base.models.BillResModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage

/**
 * responsible for apply parsian bill inquiry request
 *
 * @param context for  keep application and class context
 * @param reqModel request data of the bill transaction
 */
class ParsianBill(private val context: Context, private val reqModel: ParsianBillReqModel) :
    BaseParsian<BillResModel>() {

    override fun run(listener: ISocketListener<BillResModel>) {
        logPos(this, "Parsian Bill started...")
        val byteReq = MessageCommand(getBody(), ParsianHeader())

        // A null reply falls through to the elvis branch at the end, which reports failure with
        // code "0" and the "-1" message.
        val channel = ChannelManager.callTransaction(
            byteReq,
            SocketType.ByteType(ParsianSocketAddress())
        )

        channel?.let { it ->
            ISO8583(context).let {
                // The layout is loaded and initPack called before unpack, in the same order
                // getBody uses when packing.
                it.loadXmlFile("cpus8583.xml")
                it.initPack()
                // skip the leading header bytes of the response
                it.unpack(channel.copyOfRange(7, channel.size))
                // Missing fields become empty strings, so the checks below compare strings and
                // never see null.
                val rRn = it.getField(37) ?: ""
                val responseCode = it.getField(39) ?: ""

                logPos(this, "Parsian bill response code=" + responseCode)
                if (responseCode == "00") {
                    // A "00" reply without a reference number is still reported as a failure,
                    // because the tracking code comes from field 37.
                    if (rRn.isEmpty())
                        listener.onFailure(responseCode, getResponseMessage(responseCode), it.getField(37))
                    else listener.onSuccess(
                        generateBillResponseData(responseCode, rRn, reqModel.organisedStan)
                    )
                } else listener.onFailure(responseCode, getResponseMessage(responseCode), rRn)
            }
        } ?: listener.onFailure("0", getResponseMessage("-1"), "0")
    }

    /**
     * generate mac and request pack of iso byte body
     *
     * @return request pack
     */
    private fun getBody(): ByteArray {
        val iso = ISO8583(context)
        iso.loadXmlFile("cpus8583.xml")
        iso.initPack()
        iso.setField(0, "0200")
        iso.setField(2, reqModel.organisedPan)
        iso.setField(3, "170000")
        // The model has already left-padded the amount to 12 characters.
        iso.setField(4, reqModel.organisedAmount)
        iso.setField(7, reqModel.organisedDate + reqModel.organisedTime)
        iso.setField(11, reqModel.organisedStan)
        iso.setField(12, reqModel.organisedTime)
        iso.setField(13, reqModel.organisedDate)
        iso.setField(25, getPosConditionCode())
        iso.setField(32, getAcquiringInstitutionIdCode())
        iso.setField(35, reqModel.organisedTrack2)
        iso.setField(37, getDefaultRRN())
        iso.setField(41, getTerminalID())
        // Bill and payment numbers share field 48 joined by "=", e.g. "123" and "456" give
        // "123=456".
        iso.setField(48, reqModel.organisedBillNumber + "=" + reqModel.organisedPaymentNumber)
        iso.setField(49, getCurrencyCode())
        iso.setField(52, reqModel.organisedPin)
        // Eight zeros hold the place of the MAC, so the first pack already includes field 64.
        iso.setField(64, "00000000")
        val primaryPack = iso.pack()
        logPos(this, "primary pack=$primaryPack")
        // The MAC covers that first pack, which still holds the zero placeholder; field 64 is then
        // overwritten and the message packed again.
        iso.setField(64, generateMac(BytesUtils.hexToBytes(primaryPack)))// Generate mac
        return BytesUtils.hexStringToBytes(iso.pack())
    }

    /** generate bill pay [BillResModel] */
    private fun generateBillResponseData(
        responseCode: String, referenceNumber: String, stan: String
    ): BillResModel = BillResModel(
        responseCode = responseCode,
        trackingCode = referenceNumber
    )

}
