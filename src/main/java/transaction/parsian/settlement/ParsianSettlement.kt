/*
 * Builds an ISO 8583 settlement advice (message type 0220) from a PASettlementReqModel, sends it
 * over the Parsian byte channel and reports the result to an ISocketListener. getBody picks the
 * processing code from the request's transaction type and fills the remaining fields. It packs
 * twice so the MAC in field 64 is computed over a packing that already holds the placeholder. run
 * sends those bytes, unpacks the reply with the same cpus8583.xml layout and branches on field 39.
 */
package transaction.parsian.settlement

import android.content.Context

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.terminalID

import transaction.ISO8583.util.BytesUtils
import transaction.ISO8583.util.ISO8583
import transaction.base.MessageCommand
import transaction.base.TransactionType
import transaction.base.features.BaseParsian
import transaction.base.models.SettlementResModel
import transaction.parsian.ParsianHeader
import transaction.parsian.ParsianSocketAddress
import transaction.parsian.settlement.models.PASettlementReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.PBLExceptions
import transaction.utility.getResponseMessage

class ParsianSettlement(private val context: Context, private val reqModel: PASettlementReqModel) :
    BaseParsian<SettlementResModel>() {

    /**
     * Created once per instance and reused on every run call.
     */
    private val socketAddress = ParsianSocketAddress()

    override fun run(listener: ISocketListener<SettlementResModel>) {
        logPos(this, "Parsian Settlement started...")

        val result = ChannelManager.callTransaction(
            message = MessageCommand(message = getBody(), header = ParsianHeader()),
            socketType = SocketType.ByteType(socketAddress)
        )

        // When there is no reply, the failure carries code "0", the message looked up for "-1" and
        // RRN "0", and the run ends before any unpacking.
        if (result == null) {
            listener.onFailure("0", getResponseMessage("-1"), "0")
            return
        }

        val iso = ISO8583(context)
        iso.loadXmlFile("cpus8583.xml")
        iso.initPack()
        // The first seven bytes of the reply are skipped; only the rest is unpacked.
        iso.unpack(result.copyOfRange(7, result.size))
        val responseCode = iso.getField(39)
        logPos(this, "Parsian settlement response code=$responseCode")

        // On success only the response code is reported; field 37 is read only on the failure
        // path.
        if (responseCode == "00") {
            listener.onSuccess(SettlementResModel(responseCode))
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

        iso.setField(0, "0220")
        iso.setField(2, reqModel.organisedPan)
        // The when is used as a value, so it must cover every TransactionType, and a new type will
        // not compile until it gets a processing code here. For example, BILL sends 170000 and
        // BALANCE sends 310000.
        iso.setField(
            3, when (reqModel.transaction) {
                TransactionType.PURCHASE ->
                    "000000"

                TransactionType.BALANCE ->
                    "310000"

                TransactionType.TOP_UP_CHARGE ->
                    "230000"

                TransactionType.PIN_CHARGE ->
                    "150000"

                TransactionType.BILL ->
                    "170000"
            }
        )
        iso.setField(4, reqModel.organisedAmount)
        iso.setField(7, reqModel.organisedDate + reqModel.organisedTime)
        iso.setField(11, reqModel.organisedStan)
        iso.setField(12, reqModel.organisedTime)
        iso.setField(13, reqModel.organisedDate)
        iso.setField(25, getPosConditionCode())
        iso.setField(32, getAcquiringInstitutionIdCode())
        // Unlike the reversal, which uses a default, field 37 here carries the RRN supplied in the
        // request model.
        iso.setField(37, reqModel.organisedRRN)
        iso.setField(41, terminalID)
        iso.setField(48, getAddDataPrivate())
        iso.setField(49, getCurrencyCode())
        // pack once with a zero MAC placeholder, then compute the real MAC over that packing
        iso.setField(64, "00000000")
        val fe64 = iso.pack()
        logPos(this, "primary pack=$fe64")
        // Only field 64 changes between the two packs, so the MAC input has the same layout as the
        // message that is finally sent.
        iso.setField(64, generateMac(BytesUtils.hexToBytes(fe64)))
        return BytesUtils.hexStringToBytes(iso.pack())
    }

}
