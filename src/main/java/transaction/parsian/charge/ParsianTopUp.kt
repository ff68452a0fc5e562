/*
 * Builds a 0200 ISO 8583 top-up request from PATopUpReqModel, sends it with a ParsianHeader over a
 * byte socket through ChannelManager, and reports the reply to the listener as a TopUpResModel or
 * as a failure. The request and the reply each use an ISO8583 object that loads cpus8583.xml and
 * calls initPack before any field is set or read.
 */
package transaction.parsian.charge

import android.content.Context

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.terminalID

import transaction.ISO8583.util.BytesUtils
import transaction.ISO8583.util.ISO8583
import transaction.base.MessageCommand
import transaction.base.features.BaseParsian
import transaction.base.models.TopUpResModel
import transaction.parsian.ParsianHeader
import transaction.parsian.ParsianSocketAddress
import transaction.parsian.charge.topUp.PATopUpReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage

class ParsianTopUp(private val context: Context, private val reqModel: PATopUpReqModel) :
        BaseParsian<TopUpResModel>() {

    override fun run(listener: ISocketListener<TopUpResModel>) {
        logPos(this, "Parsian TopUp started...")
        val response = ChannelManager.callTransaction(MessageCommand(getBody(), ParsianHeader()),
                SocketType.ByteType(ParsianSocketAddress()))
        // A null reply skips parsing and reaches the onFailure after the elvis, with code "0", the
        // message for "-1", and "0" as the tracking value.
        response?.let { buffer ->
            val iso = ISO8583(context)
            iso.loadXmlFile("cpus8583.xml")
            iso.initPack()
            // Seven leading bytes are dropped before unpacking, and a reply shorter than seven
            // bytes makes copyOfRange throw.
            iso.unpack(buffer.copyOfRange(7, buffer.size))
            val organisedStan = iso.getField(37) ?: ""
            val responseCode = iso.getField(39) ?: ""
            logPos(this, "Parsian TopUp response code=$responseCode")
            // A "00" reply with an empty field 37 is still reported as a failure, with an empty
            // tracking value. On success, the reply's field 37 is paired with the request's own
            // stan.
            if (responseCode == "00") {
                if (organisedStan.isEmpty())
                    listener.onFailure(responseCode, getResponseMessage(responseCode), "")
                else
                    listener.onSuccess(
                            TopUpResModel(responseCode, organisedStan, reqModel.organisedStan))
            } else
                listener.onFailure(responseCode, getResponseMessage(responseCode), organisedStan)
        } ?: listener.onFailure("0", getResponseMessage("-1"), "0")
    }

    private fun getBody(): ByteArray {
        val iso = ISO8583(context)
        iso.loadXmlFile("cpus8583.xml")
        iso.initPack()
        iso.setField(0, "0200")
        iso.setField(2, reqModel.organisedPan)
        iso.setField(3, "230000")
        iso.setField(4, reqModel.organisedAmount)
        iso.setField(7, reqModel.organisedDate + reqModel.organisedTime)
        iso.setField(11, reqModel.organisedStan)
        iso.setField(12, reqModel.organisedTime)
        iso.setField(13, reqModel.organisedDate)
        iso.setField(25, getPosConditionCode())
        iso.setField(32, getAcquiringInstitutionIdCode())
        iso.setField(35, reqModel.organisedTrack2)
        iso.setField(37, getDefaultRRN())
        iso.setField(41, terminalID)
        iso.setField(48, reqModel.organisedPhone)
        iso.setField(49, getCurrencyCode())
        iso.setField(52, reqModel.organisedPin)
        // The zero placeholder puts field 64 into the first pack. generateMac then runs over that
        // pack, and its result replaces the placeholder before the final pack.
        iso.setField(64, "00000000")
        val s = iso.pack()
        logPos(this, "primary pack=$s")
        iso.setField(64, generateMac(BytesUtils.hexToBytes(s)))
        return BytesUtils.hexStringToBytes(iso.pack())
    }
}
