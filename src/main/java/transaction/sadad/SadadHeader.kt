/*
 * Supplies the fixed five-byte header sent ahead of Sadad messages. It is built by converting a
 * ten-character hex string into bytes.
 */
package transaction.sadad

import transaction.ISO8583.util.BytesUtils
import transaction.base.HeaderHandler

class SadadHeader : HeaderHandler {
    override fun getHeader(): ByteArray {
        val header = ByteArray(5)
        val hexTPDU = "60000780B5"
        val BCD_hex = BytesUtils.fromASCIIToBCD(hexTPDU, 0, 10, false)
        for (j in BCD_hex.indices) {
            header[j] = BCD_hex[j]
        }
        return header
    }
}
