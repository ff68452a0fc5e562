/*
 * Builds the logon request with an ISO8583 packer loaded from xmlFileName, signs it, and sends it
 * with ParsianHeader over ChannelManager's byte socket. The reply is unpacked by a second packer
 * loaded from the same definition. The request is packed twice: once with a zero field 64 to
 * compute the MAC over, then again with the MAC in place to send. Any exception, from the socket,
 * the unpacker or the MAC, goes to onTimeout.
 */
package transaction.parsian.logOn

import android.content.Context
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID
import com.cylanex.t1sdk.util.utility.zlh.setLogonComplete
import transaction.ISO8583.util.BytesUtils
import transaction.ISO8583.util.ISO8583
import transaction.base.MessageCommand
import transaction.base.features.BaseParsian
import transaction.parsian.ParsianHeader
import transaction.parsian.ParsianSocketAddress
import transaction.parsian.logOn.models.PALogOnReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage

/**
 * Sends one 0800 logon over the byte socket; response code "00" marks the logon complete.
 */
class ParsianLogOn(private val context: Context, private val reqModel: PALogOnReqModel) :
    BaseParsian<Unit>() {

    override fun run(listener: ISocketListener<Unit>) {
        logPos(this, "Parsian logon running...")
        try {
            val body = ChannelManager.callTransaction(
                MessageCommand(getBody(), ParsianHeader()),
                SocketType.ByteType(ParsianSocketAddress())
            )
            // A null reply is reported with code "0" and the message for "-1".
            if (body == null) {
                listener.onFailure("0", getResponseMessage("-1"), "0")
                return
            }
            val iso = ISO8583(context)
            iso.loadXmlFile(xmlFileName)
            iso.initPack()
            // skip the 2 length and 5 header bytes before the ISO message
            iso.unpack(body.copyOfRange(7, body.size))
            // A reply without field 39 gives an empty code, which takes the failure branch.
            val responseCode = iso.getField(39) ?: ""
            logPos(this, "Parsian logon response code=$responseCode")
            if (responseCode == "00") {
                setLogonComplete()
                listener.onSuccess(Unit)
            } else {
                listener.onFailure(responseCode, getResponseMessage(responseCode), iso.getField(37) ?: "")
            }
        } catch (e: Exception) {
            logPos(this, "Parsian logon : ${e.message}")
            listener.onTimeout(e)
        }
    }

    private fun getBody(): ByteArray {
        val iso = ISO8583(context)
        iso.loadXmlFile(xmlFileName)
        iso.initPack()
        iso.setField(0, "0800")
        iso.setField(3, "920000")
        // Field 7 is the date followed by the time, the same values that fields 13 and 12 carry.
        iso.setField(7, reqModel.organisedDate + reqModel.organisedTime)
        iso.setField(11, reqModel.organisedStan)
        iso.setField(12, reqModel.organisedTime)
        iso.setField(13, reqModel.organisedDate)
        iso.setField(25, getPosConditionCode())
        iso.setField(32, getAcquiringInstitutionIdCode())
        iso.setField(41, getTerminalID())
        // zero MAC first, so the MAC is computed over the message as it will be sent
        iso.setField(64, "00000000")
        // pack() returns hex, which is turned into bytes for the MAC.
        iso.setField(64, generateMac(BytesUtils.hexToBytes(iso.pack())))
        // Packing again is needed here because field 64 has just changed; the earlier packed form
        // still held the zero placeholder.
        return BytesUtils.hexStringToBytes(iso.pack())
    }
}
