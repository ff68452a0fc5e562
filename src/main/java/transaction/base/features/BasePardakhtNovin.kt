/*
 * Gives PardakhtNovin features fixed ISO field values and MAC helpers. The MAC is computed over a
 * message whose last 8 bytes hold the MAC, and it is rendered as the ASCII bytes of the first 8
 * uppercase hex digits.
 */
package transaction.base.features

import manager.T1Manager
import transaction.ISO8583.util.BytesUtils
import transaction.ISOBeyranvand.utils.StringUtil

abstract class BasePardakhtNovin<O> : BaseFeature<O>() {

    protected val nii = "0001"
    protected val languageType = "0"
    internal val posConditionCode = "00"
    internal val posEntryMode = "0021"
    internal val currencyCode = "364"

    protected fun generateMac(data: ByteArray?): ByteArray {
        // A null input gives an empty array. Input shorter than 8 bytes makes copyOfRange throw.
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


    protected fun isReceivedMacValid(data: ByteArray, mac: ByteArray): Boolean {
        // The comparison is between hex strings, so it checks both the length and the content of
        // the 8-byte MAC.
        return BytesUtils.bytesToHex(generateMac(data)) == BytesUtils.bytesToHex(mac)
    }
}
