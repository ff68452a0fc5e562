/*
 * Supplies the fixed five-byte header that MessageCommand pairs with each Sepehr request body.
 */
package transaction.sepehr

import transaction.ISO8583.util.BytesUtils
import transaction.base.HeaderHandler

class SepehrHeader : HeaderHandler {
    override fun getHeader(): ByteArray {
        val header = ByteArray(5)

        // 0x60 followed by the NII in BCD
        header[0] = 0x60.toByte()
        var x = 1
        // BCD packs two digits per byte, so "0045" fills bytes 1 and 2 and the last two header
        // bytes stay zero.
        for (i in BytesUtils.fromASCIIToBCD("0045", 0, 4, false)) {
            header[x++] = i
        }
        return header
    }
}
