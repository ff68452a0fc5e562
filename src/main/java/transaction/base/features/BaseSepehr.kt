/*
 * Builds the MACs, field 61 and processing codes for a second host's messages. Both MAC methods
 * hash every byte of a packed message except the last 8. One uses the Master_Key constant
 * directly. The other decrypts the ZLH MAK key under Master_Key, doubles it, and returns the first
 * 8 MAC characters upper-cased and re-encoded. Field 61 is a run of entries, each a 4-digit byte
 * count, then the hex table id and the hex value.
 */
package transaction.base.features

import com.cylanex.t1sdk.util.utility.zlh.getMakKey

import java.util.Locale

import manager.T1Manager

import transaction.ISO8583.util.BytesUtils
import transaction.ISOBeyranvand.utils.StringUtil
import transaction.base.TransactionType
import transaction.utility.getISOCurrentYear

abstract class BaseSepehr<O> : BaseFeature<O>() {
    companion object {
        const val conditionCode = "00"
        const val entryMode = "21"
        const val nii = "0045"

        /**
         * Both MAC methods read this as a hex string.
         */
        const val Master_Key = "MASTER_KEY_PLACEHOLDER"
        const val PROTOCOL_VERSION = "1.4.6"
        const val POS_APPLICATION_VERSION = "146"
        const val CONNECTION_TYPE = "1"
        const val PC_POSE = "2"
    }

    /**
     * Same layout as the other base class's generateMac: the last 8 bytes are excluded, and the
     * rest is MACed under Master_Key.
     */
    protected fun generateMac(data: ByteArray): ByteArray {

        val strData = BytesUtils.bytesToHex(data)
        val subStrData = strData.substring(0, (strData.length - 16))
        val masterKeyBytes = BytesUtils.hexStringToBytes(Master_Key)
        val subStrBytes = BytesUtils.hexStringToBytes(subStrData)
        val retailMac = getRetailMAC(masterKeyBytes, subStrBytes)
        return BytesUtils.hexStringToBytes(retailMac)
    }

    protected fun generateByMacKey(data: ByteArray): ByteArray {
        val strData = BytesUtils.bytesToHex(data)
        val subStrData = strData.substring(0, (strData.length - 16))
        val macKeyBytes = BytesUtils.hexStringToDecryptBytes(getMakKey())
        val masterKeyBytes = BytesUtils.hexStringToDecryptBytes(Master_Key)
        val decryptedMacKeyBytes = BytesUtils.hexStringToBytes(decrypt(macKeyBytes,masterKeyBytes))
        // the decrypted MAC key is doubled before use
        val decryptedMacEKeyBytes = decryptedMacKeyBytes.plus(decryptedMacKeyBytes)

        val subStrBytes = BytesUtils.hexStringToBytes(subStrData)
        // Only the first 8 characters of the hex MAC are kept. They are upper-cased and passed
        // through StringUtil.asciiToHex before being decoded to bytes.
        val retailMac = getRetailMAC(decryptedMacEKeyBytes, subStrBytes).subSequence(0 ,8).toString()
        val retailMacUpperCase = retailMac.uppercase(Locale.ROOT)
        val retailMacHex = StringUtil.asciiToHex(retailMacUpperCase)
        return BytesUtils.hexStringToBytes(retailMacHex)
    }

    protected fun generateField61(): String {
        // Entries are written in id order 01, 02, 03, 04, 08, 09. A null year becomes an empty
        // value, so that entry holds only its table id.
        return (getTableInfo("01", getISOCurrentYear() ?: "") +
                getTableInfo("02", T1Manager.getSerialNo()) +
                getTableInfo("03", PROTOCOL_VERSION) +
                getTableInfo("04", POS_APPLICATION_VERSION) +
                getTableInfo("08", CONNECTION_TYPE) +
                getTableInfo("09", PC_POSE)
                )
    }

    /**
     * The length prefix is half the hex string's length, which is the byte count of id plus value.
     * It is written in decimal and padded to 4 digits, so 7 bytes gives "0007".
     */
    fun getTableInfo(tableId: String, value: String): String {
        val dataStr = BytesUtils.toHexString(tableId) + BytesUtils.toHexString(value)
        val dataLen = (dataStr.length / 2).toString()
        return setTagPadding(dataLen, 4) + dataStr
    }

    /**
     * A string of exactly len characters is returned unchanged. A longer one is cut to its first
     * len characters, so a count above 9999 would lose digits here. A shorter one is left-padded
     * with zeros, so "7" becomes "0007". The only call in this file passes 4.
     */
    private fun setTagPadding(s: String, len: Int = 3): String {
        return if (s.length == len) {
            s
        } else if (s.length > len) {
            s.substring(0, len)
        } else {
            var str = s
            while (str.length < len)
                str = "0$str"
            str
        }
    }

    protected fun generateProcessingCode(transactionType: TransactionType): String {
        // Top-up and PIN charge use different codes here than in the other base class; the
        // remaining types match.
        return when (transactionType) {
            TransactionType.PURCHASE -> "000000"
            TransactionType.BALANCE -> "310000"
            TransactionType.TOP_UP_CHARGE -> "180000"
            TransactionType.PIN_CHARGE -> "190000"
            TransactionType.BILL -> "170000"
        }
    }
}
