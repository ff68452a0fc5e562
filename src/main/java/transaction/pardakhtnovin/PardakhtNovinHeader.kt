package transaction.pardakhtnovin

import transaction.ISO8583.util.BytesUtils
import transaction.base.HeaderHandler

class PardakhtNovinHeader : HeaderHandler {
    override fun getHeader(): ByteArray {
        val header = ByteArray(5)

        // 0x60 followed by the NII "0001" in BCD; the last two bytes stay zero.
        header[0] = 0x60.toByte()
        var x = 1
        for (i in BytesUtils.fromASCIIToBCD("0001", 0, 4, false)) {
            header[x++] = i
        }
        return header
    }
}
