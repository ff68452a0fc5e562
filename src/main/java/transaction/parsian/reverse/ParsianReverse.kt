/*
 * Builds an ISO 8583 reversal request (message type 0400) from a PAReverseReqModel, sends it over
 * the Parsian byte channel and reports the outcome to an ISocketListener. run first calls getBody,
 * which packs the message twice to fill the MAC in field 128. The reply is unpacked with the same
 * cpus8583.xml layout, and field 39 decides between onSuccess and onFailure.
 */
package transaction.parsian.reverse

import android.content.Context

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.terminalID

import transaction.ISO8583.util.BytesUtils
import transaction.ISO8583.util.ISO8583
import transaction.base.MessageCommand
import transaction.base.features.BaseParsian
import transaction.base.models.ReverseResModel
import transaction.parsian.ParsianHeader
import transaction.parsian.ParsianSocketAddress
import transaction.parsian.reverse.models.PAReverseReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.PBLExceptions
import transaction.utility.getResponseMessage

class ParsianReverse(private val context: Context, private val reqModel: PAReverseReqModel) :
    BaseParsian<ReverseResModel>() {

    override fun run(listener: ISocketListener<ReverseResModel>) {
        logPos(this, "Parsian Reverse started...")

        // getBody runs before the call, so a PBLExceptions raised while building the message
        // leaves run without any listener callback.
        val result = ChannelManager.callTransaction(
            message = MessageCommand(message = getBody(), header = ParsianHeader()),
            socketType = SocketType.ByteType(ParsianSocketAddress())
        )

        // When there is no reply, the failure carries code "0", the message looked up for "-1" and
        // RRN "0", and nothing is unpacked.
        if (result == null) {
            listener.onFailure("0", getResponseMessage("-1"), "0")
            return
        }

        val iso = ISO8583(context)
        iso.loadXmlFile("cpus8583.xml")
        iso.initPack()
        // The first seven bytes of the reply are skipped; only the rest goes to the unpacker.
        iso.unpack(result.copyOfRange(7, result.size))
        val responseCode = iso.getField(39)
        logPos(this, "Parsian reverse response code=$responseCode")

        // Only "00" counts as success. Any other code, including an empty one, goes to onFailure
        // with its looked-up message and the RRN from field 37.
        if (responseCode == "00") {
            val rrn = iso.getField(37)
            listener.onSuccess(ReverseResModel(responseCode, rrn))
        } else {
            val responseMessage = getResponseMessage(responseCode)
            val rrn = iso.getField(37)
            listener.onFailure(responseCode, responseMessage, rrn)
        }
    }

    @Throws(PBLExceptions::class)
    private fun getBody(): ByteArray {
        val iso = ISO8583(context)
        iso.loadXmlFile("cpus8583.xml")
        iso.initPack()

        iso.setField(0, "0400")
        iso.setField(2, reqModel.organisedPan)
        iso.setField(3, "000000")
        iso.setField(4, reqModel.organisedAmount)
        iso.setField(7, reqModel.organisedDate + reqModel.organisedTime)
        iso.setField(11, reqModel.organisedStan)
        iso.setField(12, reqModel.organisedTime)
        iso.setField(13, reqModel.organisedDate)
        iso.setField(25, getPosConditionCode())
        iso.setField(32, getAcquiringInstitutionIdCode())
        iso.setField(37, getDefaultRRN())
        iso.setField(41, terminalID)
        iso.setField(48, getAddDataPrivate())
        iso.setField(49, getCurrencyCode())
        // Field 90 takes the data element that the request model builds from the raw stan, date,
        // time and pan, not from the organised values.
        iso.setField(90, reqModel.dataElement)
        iso.setField(95, getReplacementAmounts())

        // pack once with a zero MAC placeholder, then compute the real MAC over that packing
        iso.setField(128, "00000000")
        val fe128 = iso.pack()
        logPos(this, "primary pack=$fe128")
        iso.setField(128, generateMac(BytesUtils.hexToBytes(fe128)))
        return BytesUtils.hexStringToBytes(iso.pack())
    }
}
