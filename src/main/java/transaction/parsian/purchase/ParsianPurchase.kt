/*
 * Builds an ISO 8583 purchase request with MTI 0200, sends it as raw bytes through ChannelManager,
 * then unpacks the reply and reports the outcome to the listener. run calls getBody, and getBody
 * calls getTLV for field 46. Packing and unpacking each use a new ISO8583 instance that loads the
 * same cpus8583.xml layout and calls initPack first. The only state kept between calls is the
 * request model and one socket address, which is used both for the connection and for the TLV
 * tags.
 */
package transaction.parsian.purchase

import android.content.Context
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.getSerialNumber
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID
import transaction.ISO8583.util.BytesUtils
import transaction.ISO8583.util.ISO8583
import transaction.base.MessageCommand
import transaction.base.features.BaseParsian
import transaction.base.models.PurchaseResModel
import transaction.parsian.ParsianHeader
import transaction.parsian.ParsianSocketAddress
import transaction.parsian.purchase.models.PAPurchaseReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage

class ParsianPurchase(
    private val context: Context,
    private val reqModel: PAPurchaseReqModel,
) : BaseParsian<PurchaseResModel>() {
    /**
     * Used for the connection in run and for TLV tags 82 and 83, so the request reports the same
     * IP and port it is sent to.
     */
    private val socketAddress = ParsianSocketAddress()

    /**
     * Reports four outcomes: a null reply fails with code "0" and the message for "-1"; code "00"
     * with a non-empty field 37 succeeds; "00" with an empty or missing field 37 fails; any other
     * code fails with that code.
     */
    override fun run(listener: ISocketListener<PurchaseResModel>) {
        logPos("StartParsianPurchase")

        val body = ChannelManager.callTransaction(
            MessageCommand(getBody(), ParsianHeader()),
            SocketType.ByteType(socketAddress)
        )

        if (body == null) {
            listener.onFailure("0", getResponseMessage("-1"), "0")
        } else {
            // A new packer has to load the layout and run initPack before unpack, just as getBody
            // does before packing.
            val parsianEcrPacker = ISO8583(context)
            parsianEcrPacker.loadXmlFile("cpus8583.xml")
            parsianEcrPacker.initPack()
            // skip the 7-byte header before the ISO message
            parsianEcrPacker.unpack(body.copyOfRange(7, body.size))

            val responseTrackCode = parsianEcrPacker.getField(37)
            val responseCode = parsianEcrPacker.getField(39)

            logPos("ParsianPurchase ResponseCode : $responseCode")

            // Approval needs both response code "00" and a tracking code, so a "00" reply without
            // field 37 is still reported as a failure.
            if (responseCode == "00") {
                if (responseTrackCode == null || responseTrackCode.isEmpty()) {
                    val failureMessage = getResponseMessage(responseCode)
                    listener.onFailure(responseCode, failureMessage, responseTrackCode)
                } else {
                    // A missing field 54 becomes an empty string, so generateResponseData always
                    // gets a non-null value.
                    val onSuccessBalanceField = parsianEcrPacker.getField(54) ?: ""

                    val purchaseResModel =
                        generateResponseData(onSuccessBalanceField, responseTrackCode, responseCode)

                    listener.onSuccess(purchaseResModel)
                }
            } else {
                val failureMessage = getResponseMessage(responseCode)
                listener.onFailure(responseCode, failureMessage, responseTrackCode)
            }
        }
    }

    /**
     * Packs in two passes. The first pack, with a placeholder field 64, produces the bytes that
     * generateMac signs. The MAC then replaces the placeholder and the message is packed again.
     * Every other field must be set before the first pack, or the sent message would differ from
     * the signed one.
     */
    private fun getBody(): ByteArray {
        val parsianEcrPacker = ISO8583(context)
        parsianEcrPacker.loadXmlFile("cpus8583.xml")
        parsianEcrPacker.initPack()


        parsianEcrPacker.setField(0, "0200") //MTI

        parsianEcrPacker.setField(2, reqModel.organisedPan) //PAN
        parsianEcrPacker.setField(3, "000000")
        parsianEcrPacker.setField(4, reqModel.organisedAmount) //amount
        // Field 7 is the date followed directly by the time, taken from the same values as fields
        // 13 and 12.
        parsianEcrPacker.setField(7, "${reqModel.organisedDate}${reqModel.organisedTime}")
        parsianEcrPacker.setField(11, reqModel.organisedStan) //STAN
        parsianEcrPacker.setField(12, reqModel.organisedTime) //LocalTime
        parsianEcrPacker.setField(13, reqModel.organisedDate) //LocalDate


        parsianEcrPacker.setField(25, getPosConditionCode())
        parsianEcrPacker.setField(32, getAcquiringInstitutionIdCode())

        parsianEcrPacker.setField(35, reqModel.organisedTrack2) //track2
        parsianEcrPacker.setField(37, getDefaultRRN()) //RRN
        parsianEcrPacker.setField(41, getTerminalID()) //TerminalID

        parsianEcrPacker.setField(46, getTLV()) //TLV Data

        parsianEcrPacker.setField(49, getCurrencyCode()) //rial
        parsianEcrPacker.setField(52, reqModel.organisedPin) //pin-block

        parsianEcrPacker.setField(63, getReversedPrivate())
        // placeholder MAC, replaced after the MAC is computed over the packed message
        parsianEcrPacker.setField(64, "00000000")
        // pack returns a hex string, which is turned into bytes for the MAC input here and for the
        // return value below.
        val hexmsg = parsianEcrPacker.pack()
        logPos("primary pack created")
        val mac = generateMac(BytesUtils.hexToBytes(hexmsg))
        parsianEcrPacker.setField(64, mac)

        return BytesUtils.hexStringToBytes(parsianEcrPacker.pack())
    }

    /**
     * Concatenates tags 81 through 90 in a fixed order into one string for field 46; tags 86 and
     * 88 both carry getNetworkType().
     */
    private fun getTLV(): String {
        var tlv = ""
        tlv += getTLVSingleTag("81", "0.0.0.0")
        tlv += getTLVSingleTag(
            "82",
            socketAddress.socketIP
        )
        tlv += getTLVSingleTag("83", socketAddress.socketPort.toString())
        tlv += getTLVSingleTag("84", getSerialNumber(context))
        tlv += getTLVSingleTag("85", "OBTATEC")
        tlv += getTLVSingleTag("86", getNetworkType())
        tlv += getTLVSingleTag("87", getParsianAppVersion(context))
        tlv += getTLVSingleTag("88", getNetworkType())
        tlv += getTLVSingleTag("89", "1.1.0")
        tlv += getTLVSingleTag("90", getTerminalModel())

        return tlv
    }

    /**
     * The returned model carries only the response code and the field 37 tracking code.
     */
    private fun generateResponseData(
        balanceField: String,
        trackField: String,
        responseCode: String,
    ): PurchaseResModel {
        val splitList = balanceField.split("C")
        var balance = splitList.getOrElse(1) { "" }

        val removablePartOfBalance = 7
        val startIndexOfBalance = balance.length - removablePartOfBalance
        balance = balance.substring(0, startIndexOfBalance.coerceAtLeast(0))
        while (balance.startsWith("0")) {
            balance = balance.substring(1)
        }

        var availableBalance = splitList.getOrElse(2) { "" }
        while (availableBalance.startsWith("0")) {
            availableBalance = availableBalance.substring(1)
        }

        return PurchaseResModel(responseCode, trackField)
    }
}
