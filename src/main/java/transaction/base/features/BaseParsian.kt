/*
 * Gives Parsian features fixed field values, the device serial and app version, and MAC helpers.
 * Unlike the other providers, the MAC here is the full hex of T1Manager.getMac over the message
 * minus its last 8 bytes.
 */
package transaction.base.features

import android.content.Context
import android.content.pm.PackageManager
import com.cylanex.t1sdk.util.utility.zlh.getSerialNumber
import manager.T1Manager
import transaction.ISO8583.util.BytesUtils

abstract class BaseParsian<O> : BaseFeature<O>() {

    val languageType = "0"
    fun getPosConditionCode() = "14"
    fun getAcquiringInstitutionIdCode() = "235280608"
    fun getDefaultRRN() = "000000000000"
    val deviceName = "OBTATEC"
    fun getNetworkType() = "LAN"
    fun getTerminalModel() = "NT1"
    fun getCurrencyCode() = "364"
    fun getReversedPrivate() = "000"
    fun getAddDataPrivate() = "000"
    /**
     * Returns a run of spaces followed by "0".
     */
    fun getReplacementAmounts() = "" + "                                         " + "0"
    val xmlFileName = "cpus8583.xml"

    fun getParsianSerialNumber(context: Context): String =
        getSerialNumber(context)

    @Throws(PackageManager.NameNotFoundException::class)
    fun getParsianAppVersion(context: Context): String =
        T1Manager.getAppVersionName(context)

    protected fun generateMac(data: ByteArray?): String {
        return data?.let {
            // The getMac result is not truncated, and a null message gives "".
            BytesUtils.bytesToHex(T1Manager.getMac(data.copyOfRange(0, data.size - 8)))
        } ?: ""
    }

    protected fun isReceivedMacValid(data: ByteArray, mac: ByteArray): Boolean {
        // The received MAC must match the full getMac output, not only the first 8 hex digits.
        return generateMac(data) == BytesUtils.bytesToHex(mac)
    }

}
