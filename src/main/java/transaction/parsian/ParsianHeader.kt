/*
 * Builds the five-byte header used with Parsian messages: a leading 0x60 byte, then the BCD
 * conversion of "0003", with any bytes the conversion leaves unfilled staying zero.
 */
package transaction.parsian

import transaction.ISO8583.util.BytesUtils
import transaction.base.HeaderHandler

class ParsianHeader : HeaderHandler {
    override fun getHeader(): ByteArray {
        val header = ByteArray(5)
        header[0] = 0x60.toByte()
        val dataLength = "0003"
        val array = BytesUtils.fromASCIIToBCD(dataLength, 0, dataLength.length, false)
        var i = 1
        var k = 0
        while (k < array.size) {
            header[i++] = array[k]
            k++
        }
        return header
    }
}
