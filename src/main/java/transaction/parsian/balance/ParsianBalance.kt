/*
 * Runs a Parsian balance inquiry: run packs an ISO 8583 0200 request, sends it with the Parsian
 * header over a byte socket, and unpacks the reply with the same cpus8583.xml layout. Response
 * code "00" leads to onSuccess with account and balance taken from field 54. Any other code, a
 * parse exception or a null reply leads to onFailure.
 */
package transaction.parsian.balance

import android.content.Context
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.getSerialNumber
import com.cylanex.t1sdk.util.utility.zlh.getTerminalID
import transaction.ISO8583.util.BytesUtils
import transaction.ISO8583.util.ISO8583
import transaction.base.MessageCommand
import transaction.base.features.BaseParsian
import transaction.base.models.BalanceResModel
import transaction.parsian.ParsianHeader
import transaction.parsian.ParsianSocketAddress
import transaction.parsian.balance.models.PABalanceReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage

class ParsianBalance(
    private val context: Context,
    private val reqModel: PABalanceReqModel
) : BaseParsian<BalanceResModel>() {
    /**
     * Used by run to connect and by getTLV, which puts the same IP and port into tags 82 and 83.
     */
    private val socketAddress = ParsianSocketAddress()
    override fun run(listener: ISocketListener<BalanceResModel>) {
        logPos(this, "Parsian Balance Started")
        val response = ChannelManager.callTransaction(
            MessageCommand(getBody(), ParsianHeader()),
            SocketType.ByteType(socketAddress)
        )
        response?.apply {
            try {
                val iso8583 = ISO8583(context)
                iso8583.loadXmlFile("cpus8583.xml")
                iso8583.initPack()
                // Skips the first 5 + 2 = 7 bytes of the reply before unpacking; a reply shorter
                // than that throws and ends in the generic failure below.
                iso8583.unpack(this.copyOfRange(5+2, this.size))
                val trackingCode = iso8583.getField(37)
                val responseCode = iso8583.getField(39)
                if (responseCode == "00") {
                    val reserveField = iso8583.getField(54)
                    listener.onSuccess(generateResponseData(reserveField, responseCode, trackingCode))
                } else {
                    val responseMessage = getResponseMessage("" + responseCode)
                    listener.onFailure(responseCode, responseMessage, trackingCode)
                }
            } catch (e: Exception) {
                // Any exception here, including one from generateResponseData, reports code "0"
                // with the message for "-1".
                listener.onFailure(
                    "0",
                    getResponseMessage("-1"),
                    "0"
                )
            }
        }?: run {
            // A null reply from callTransaction gets the same generic failure.
            listener.onFailure(
                "0",
                getResponseMessage("-1"),
                "0"
            )
        }
    }

    private fun getBody() : ByteArray{
        val iso8583 = ISO8583(context)
        iso8583.loadXmlFile("cpus8583.xml")
        iso8583.initPack()
        iso8583.setField(0, "0200")
        iso8583.setField(2, reqModel.organisedPan)
        iso8583.setField(3, "310000")
        // Field 7 joins date and time, the same values also sent separately in fields 13 and 12.
        iso8583.setField(7, (reqModel.organisedDate + reqModel.organisedTime))
        iso8583.setField(11, reqModel.organisedStan)
        iso8583.setField(12, reqModel.organisedTime)
        iso8583.setField(13, reqModel.organisedDate)
        iso8583.setField(25, getPosConditionCode())
        iso8583.setField(32, getAcquiringInstitutionIdCode())
        iso8583.setField(35, reqModel.organisedTrack2)
        iso8583.setField(37, getDefaultRRN())
        iso8583.setField(41, getTerminalID())
        iso8583.setField(46, getTLV())
        iso8583.setField(49, getCurrencyCode())
        iso8583.setField(52, reqModel.organisedPin)
        // Field 64 is first set to zeros so the message packs in full; generateMac then runs over
        // that packed hex, and its result replaces field 64 before the final pack.
        iso8583.setField(64, "00000000")
        val packedPrimary = iso8583.pack()
        logPos(this, "primary pack=$packedPrimary")
        iso8583.setField(64, generateMac(BytesUtils.hexToBytes(packedPrimary)))
        return BytesUtils.hexStringToBytes(iso8583.pack())
    }

    /**
     * Tags 86 and 88 both carry getNetworkType().
     */
    private fun getTLV(): String {
        return getTLVSingleTag("81", "0.0.0.0") +
                getTLVSingleTag("82", socketAddress.socketIP) +
                getTLVSingleTag("83", socketAddress.socketPort.toString()) +
                getTLVSingleTag("84", getSerialNumber(context)) +
                getTLVSingleTag("85", "OBTATEC") +
                getTLVSingleTag("86", getNetworkType()) +
                getTLVSingleTag("87", getParsianAppVersion(context)) +
                getTLVSingleTag("88", getNetworkType()) +
                getTLVSingleTag("89", "1.1.0") +
                getTLVSingleTag("90", getTerminalModel())
    }

    /*
        Field 54 is split on "C"; the second part loses its last 7 characters,
        and leading zeros are stripped from both values.
         */
    private fun generateResponseData(
        balanceField: String,
        responseCode: String,
        trackingCode: String
    ): BalanceResModel {
        // Example: "01C00123451234567C000750" splits into "01", "00123451234567" and "000750",
        // giving account "12345" and balance "750". Fewer than three parts, or a second part under
        // 7 characters, throws and is caught in run.
        val tlvs = balanceField.split("C")
        var accountNumber = tlvs[1].substring(0, tlvs[1].length - 7)
        // An all-zero value is stripped down to an empty string.
        while (accountNumber.startsWith("0")) {
            accountNumber = accountNumber.substring(1)
        }
        var responseBalance = tlvs[2]
        while (responseBalance.startsWith("0")) {
            responseBalance = responseBalance.substring(1)
        }
        return BalanceResModel(accountNumber, responseBalance, responseCode, trackingCode)
    }
}
