/*
 * Gives Fanava features fixed ISO field values and helpers that build the LTV data field, compute
 * and check the message MAC through T1Manager, and map amounts, operators and track 2 to Fanava
 * codes.
 */
package transaction.base.features

import android.content.Context
import android.content.pm.PackageManager
import com.cylanex.t1sdk.util.utility.zlh.getSerialNumber
import manager.T1Manager
import transaction.ISO8583.util.BytesUtils
import transaction.ISOBeyranvand.utils.StringUtil

abstract class BaseFanava<O> : BaseFeature<O>() {

    protected val nii = "275"
    protected val posConditionCode = "00"
    protected val entryModeCode = "021"
    protected val currencyCode = "364"

    /**
     * The length counts the value's characters plus one for the tag and is kept to two digits, so
     * "100" becomes "10". For example, tag "15" with value "4" gives "02"+"15"+"34" = "021534".
     */
    protected fun getSingleTag(tag: String, value: String): String {
        var size = (value.length + 1).toString()
        size = if (size.length > 2) {
            size.substring(0, 2)
        } else {
            setNumberLeftPadding(size, 2)
        }
        return size + tag + BytesUtils.bytesToHex(value.toByteArray())
    }

    @Throws(PackageManager.NameNotFoundException::class)
    protected fun getLTV(
        context: Context,
        serialNumber: String = getSerialNumber(context)
    ): String {

        // Concatenates tags 01 (serial), 02 (app version, or "1.0.0" when the version name is
        // empty), 03 ("0") and 15 ("4"), in that order.
        return getLTVSingleTag("01", serialNumber) + getLTVSingleTag(
            "02",
            if (T1Manager.getAppVersionName(context) != "")
                T1Manager.getAppVersionName(context) else "1.0.0"
        ) + getLTVSingleTag("03",
            "0") + getSingleTag(
            "15", "4"
        )
    }

    /** MAC of the message without its trailing 8 MAC bytes, as ASCII bytes of the first 8 hex digits */
    protected fun generateMac(data: ByteArray?): ByteArray {
        // A null input yields an empty array. Input shorter than 8 bytes makes copyOfRange throw.
        return data?.let {
            BytesUtils.hexToBytes(
                StringUtil.asciiToHex(
                    BytesUtils.bytesToHex(T1Manager.getMac(data.copyOfRange(0, data.size - 8))).subSequence(0, 8)
                        .toString()
                        .uppercase()
                )
            )
        } ?: ByteArray(0)
    }

    protected fun getAmountCode(amount: String): String {
        // Only these six 12-digit zero-padded amounts have codes. For example, "000000050000"
        // gives "45", and any other string gives "0".
        return when (amount) {
            "000000010000" -> "41"
            "000000020000" -> "42"
            "000000050000" -> "45"
            "000000100000" -> "51"
            "000000200000" -> "52"
            "000000500000" -> "55"
            else -> "0"
        }
    }

    protected fun isReceivedMacValid(data: ByteArray, mac: ByteArray): Boolean {
        // The received message still carries its MAC in its last 8 bytes, and generateMac skips
        // those bytes, so the same array can be passed whole.
        return BytesUtils.bytesToHex(generateMac(data)) == BytesUtils.bytesToHex(mac)
    }

    protected fun String.fixTrack2ForFanava(pan: String): String {
        // For a PAN starting with either listed prefix, "00" is appended to the track 2 string.
        // Other PANs leave it unchanged.
        if (pan.startsWith("627353") || pan.startsWith("585983"))
            return this + "00"
        return this
    }

    protected fun getOperatorCode(operator: Int): String {
        // Operators 1 to 4 map to their codes, and any other number gives "0".
        return when (operator) {
            1 -> "11"
            2 -> "12"
            3 -> "17"
            4 -> "16"
            else -> "0"
        }
    }
}
