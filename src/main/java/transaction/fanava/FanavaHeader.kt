/*
 * Builds the five-byte header sent ahead of each Fanava message: 0x60 first, then the NII "0113"
 * in BCD, with the remaining bytes left zero.
 */
package transaction.fanava

import transaction.ISO8583.util.BytesUtils
import transaction.base.HeaderHandler

class FanavaHeader : HeaderHandler {
    override fun getHeader(): ByteArray {
        val nii = "0113"
        val lengthHeader = ByteArray(5)
        var index = 0
        lengthHeader[index++] = 0x60.toByte()
        val ba: ByteArray = BytesUtils.fromASCIIToBCD(nii, 0, 4, false)
        var i = 1
        for (tmp in ba) {
            lengthHeader[i++] = tmp
        }

        return lengthHeader
    }
}
