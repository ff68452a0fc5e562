/*
 * Buys a prepaid charge voucher. getBody builds a 0200 ISO 8583 request whose field 48 encodes the
 * operator and the amount, and run sends it through ChannelManager and unpacks the reply. On
 * success, the reply's fields 37, 48 and 54 are parsed into a VoucherResModel. As in the top-up
 * flow, the request is packed twice, so the MAC in field 64 is computed over a pack that already
 * holds an eight-zero placeholder.
 */
package transaction.parsian.charge

import android.content.Context

import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.zlh.terminalID

import transaction.ISO8583.util.BytesUtils
import transaction.ISO8583.util.ISO8583
import transaction.base.MessageCommand
import transaction.base.features.BaseParsian
import transaction.base.models.VoucherResModel
import transaction.parsian.ParsianHeader
import transaction.parsian.ParsianSocketAddress
import transaction.parsian.charge.voucher.PAVoucherReqModel
import transaction.socket.ChannelManager
import transaction.socket.ISocketListener
import transaction.socket.SocketType
import transaction.utility.getResponseMessage

class ParsianVoucher(private val context: Context, private val reqModel: PAVoucherReqModel) :
        BaseParsian<VoucherResModel>() {

    /**
     * A single address object is kept for each instance and reused by every run call.
     */
    private val socketAddress = ParsianSocketAddress()
    override fun run(listener: ISocketListener<VoucherResModel>) {
        logPos(this, "Parsian voucher started...")
        val response = ChannelManager.callTransaction(MessageCommand(getBody(), ParsianHeader()),
                SocketType.ByteType(socketAddress))
        if (response == null)
            listener.onFailure("0", getResponseMessage("-1"), "0")
        else {
            val iso = ISO8583(context)
            iso.loadXmlFile("cpus8583.xml")
            iso.initPack()
            // Seven leading bytes are dropped before unpacking, and a reply shorter than seven
            // bytes makes copyOfRange throw.
            iso.unpack(response.copyOfRange(7, response.size))
            val organisedStan = iso.getField(37)
            val responseCode = iso.getField(39)
            // Success needs both code "00" and a non-empty field 37. In that case field 54, or an
            // empty string when it is absent, is passed on as the balance, and field 48 is passed
            // on for the serial and the charge number.
            if (responseCode == "00") {
                if (!organisedStan.isNullOrEmpty()) {
                    val balance = iso.getField(54) ?: ""
                    val chargeNumber = iso.getField(48)
                    listener.onSuccess(generateResponseData(organisedStan, balance, chargeNumber, responseCode))
                } else
                    listener.onFailure(responseCode, getResponseMessage(responseCode), "")
            } else
                listener.onFailure(responseCode, getResponseMessage(responseCode), organisedStan)
        }
    }

    private fun getBody(): ByteArray {
        val iso = ISO8583(context)
        iso.loadXmlFile("cpus8583.xml")
        iso.initPack()
        iso.setField(0, "0200")
        iso.setField(2, reqModel.organisedPan)
        iso.setField(3, "150000")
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
        // Unlike the top-up request, field 48 here carries an operator code and a price code built
        // by getField48 from the unpadded amount, not a phone number.
        iso.setField(48, getField48(reqModel.organisedOperatorType, reqModel.organisedAmountWithOutPadding))
        iso.setField(49, getCurrencyCode())
        iso.setField(52, reqModel.organisedPin)
        iso.setField(64, "00000000")
        val s = iso.pack()
        logPos(this, "primary pack=$s")
        iso.setField(64, generateMac(BytesUtils.hexToBytes(s)))
        return BytesUtils.hexStringToBytes(iso.pack())
    }

    /**
     * Joins the operator code, that operator's price code and a trailing "1" with "=". For
     * example, operator "2" with price "20000" gives "919=4=1", and operator "7" gives "0=0=1". An
     * operator string that is not numeric makes toInt throw.
     */
    private fun getField48(operator: String, price: String): String {
        val operatorCode = operator.toInt()
        return getOperatorCode(operatorCode) + "=" + when (operatorCode) {
            1 -> getMTNPriceCode(price)
            2 -> getMCIPriceCode(price)
            3 -> getRGTPriceCode(price)
            4 -> getTLYPriceCode(price)
            else -> "0"
        } + "=1"
    }

    /**
     * Each operator table maps the same unpadded amounts to its own codes. Any amount not listed,
     * including a zero-padded one such as "010000", maps to "0".
     */
    private fun getMCIPriceCode(price: String): String {
        return when (price) {
            "10000" -> "5"
            "20000" -> "4"
            "50000" -> "2"
            "100000" -> "1"
            "200000" -> "3"
            else -> "0"
        }
    }

    private fun getMTNPriceCode(price: String): String {
        return when (price) {
            "10000" -> "4"
            "20000" -> "3"
            "50000" -> "1"
            "100000" -> "2"
            "200000" -> "5"
            else -> "0"
        }
    }

    /**
     * This is the only table that lists "500000".
     */
    private fun getRGTPriceCode(price: String): String {
        return when (price) {
            "10000" -> "1"
            "20000" -> "2"
            "50000" -> "3"
            "100000" -> "4"
            "200000" -> "5"
            "500000" -> "6"
            else -> "0"
        }
    }

    /**
     * This table has no entry for "200000", so that amount maps to "0".
     */
    private fun getTLYPriceCode(price: String): String {
        return when (price) {
            "10000" -> "4"
            "20000" -> "3"
            "50000" -> "2"
            "100000" -> "1"
            else -> "0"
        }
    }

    /**
     * Field 37 becomes the tracking code and field 54 goes through parseBalance. Field 48 is split
     * by parseSerial and parseCharge, and the USSD value comes from the request's operator type.
     */
    private fun generateResponseData(trackingCode: String, balance: String, chargeNumber: String, responseCode: String): VoucherResModel {
        return VoucherResModel(parseBalance(balance), trackingCode, parseCharge(chargeNumber), parseSerial(chargeNumber), parseUSSD(reqModel.organisedOperatorType), responseCode)
    }

    /**
     * A missing second or third part after splitting on "C" counts as empty. Only the third part
     * is returned, with its leading zeros removed.
     * For example, "AC1234567C000150" gives "150", and an all-zero third part gives "".
     */
    private fun parseBalance(balance: String): String {
        val result = balance.split("C")
        var s = result.getOrElse(1) { "" }
        s = s.substring(0, (s.length - 7).coerceAtLeast(0))
        while (s.startsWith("0"))
            s = s.substring(1)
        var value = result.getOrElse(2) { "" }
        while (value.startsWith("0"))
            value = value.substring(1)
        return value
    }

    /**
     * Returns characters 20 to 39 of field 48, and a value shorter than 40 characters makes
     * substring throw.
     */
    private fun parseCharge(ch: String): String {
        return ch.substring(20, 40)
    }

    /**
     * Returns the first 20 characters of field 48, and shorter input makes substring throw.
     */
    private fun parseSerial(ch: String): String {
        return ch.substring(0, 20)
    }

    /**
     * Operator numbers 1 to 4 follow the same numbering that getField48 uses to pick a price
     * table, and any other number gives "0".
     */
    private fun getOperatorCode(operator: Int): String {
        return when (operator) {
            1 -> "935"
            2 -> "919"
            3 -> "920"
            4 -> "932"
            else -> "0"
        }
    }
}
