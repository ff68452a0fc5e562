package transaction.ISO8583.mac

import org.junit.Assert.assertEquals
import org.junit.Test
import transaction.ISO8583.util.BytesUtils

class RetailMacTest {

    /** ISO/IEC 9797-1 MAC algorithm 3, DES, padding method 1: the standard's "Now is the time for all " example. */
    @Test
    fun iso9797Algorithm3GivesTheKnownMac() {
        val engine: BlockCipher = DESEngine()
        val mac = ISO9797Alg3Mac(engine)
        mac.init(KeyParameter(BytesUtils.hexStringToBytes("0123456789ABCDEFFEDCBA9876543210")))
        val data = "Now is the time for all ".toByteArray(Charsets.US_ASCII)
        mac.update(data, 0, data.size)
        val result = ByteArray(8)
        mac.doFinal(result, 0)
        assertEquals("A1C72E74EA3FA9B6", BytesUtils.bytesToHex(result))
    }
}
