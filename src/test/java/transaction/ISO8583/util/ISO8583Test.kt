/*
 * Packs ISO 8583 messages using the field layout loaded from cpus8583.xml. It compares the hex
 * string that pack returns with a string built by hand field by field, then unpacks it into a
 * fresh packer and reads the fields back. Each packer is used for only one message.
 */
package transaction.ISO8583.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ISO8583Test {

    /**
     * loadXmlFile comes before initPack, which prepares packing from the loaded layout.
     */
    private fun packer() = ISO8583(RuntimeEnvironment.getApplication()).apply {
        loadXmlFile("cpus8583.xml")
        initPack()
    }

    /**
     * 4 + 6 + 10 + 22 = 42 characters, the length the n42 layout of field 90 takes.
     */
    private val dataElement = "0200" + "000123" + "1217123045" + "0000006037991234567890"

    /** A Parsian reversal: fields 90, 95 and the MAC in 128 need the secondary bitmap. */
    @Test
    fun reversalPacksWithASecondaryBitmapAndUnpacksBack() {
        val iso = packer()
        iso.setField(0, "0400")
        iso.setField(2, "6037991234567890")
        iso.setField(3, "000000")
        iso.setField(4, "000000015000")
        iso.setField(7, "1217123045")
        iso.setField(11, "000123")
        iso.setField(12, "123045")
        iso.setField(13, "1217")
        iso.setField(25, "14")
        iso.setField(32, "235280608")
        iso.setField(37, "000000000000")
        iso.setField(41, "12345678")
        iso.setField(48, "000")
        iso.setField(49, "364")
        iso.setField(90, dataElement)
        iso.setField(95, " ".repeat(41) + "0")
        iso.setField(128, "00000000")

        // In F238008108818000 bit 1 is set, which announces the secondary bitmap 0000004200000001
        // with bits 90, 95 and 128. F32 has 9 digits, so its length is 09 and a 0 is added on the
        // left to make whole bytes.
        val expected = "0400" + "F238008108818000" + "0000004200000001" +
            "16" + "6037991234567890" + "000000" + "000000015000" + "1217123045" +
            "000123" + "123045" + "1217" + "14" +
            "09" + "0235280608" +                    // F32 n..11 LL, odd count padded left
            "303030303030303030303030" +             // F37 an12
            "3132333435363738" +                     // F41 ans8
            "0003" + "303030" +                      // F48 LLL
            "0364" +                                 // F49 n3
            dataElement +                            // F90 n42
            "20".repeat(41) + "30" +                 // F95 an42
            "0000000000000000"                       // F128 b8
        val packed = iso.pack()
        assertEquals(expected, packed)

        val reply = packer()
        // unpack takes bytes, so the hex string is converted back first.
        reply.unpack(BytesUtils.hexStringToBytes(packed))
        assertEquals("0400", reply.getField(0))
        assertEquals("235280608", reply.getField(32))
        assertEquals("000000000000", reply.getField(37))
        assertEquals(dataElement, reply.getField(90))
        assertEquals(" ".repeat(41) + "0", reply.getField(95))
        assertEquals("0000000000000000", reply.getField(128))
        // Field 39 was never set, so getField returns null for it.
        assertNull(reply.getField(39))
    }

    @Test
    fun track2KeepsItsDigitCountAndTextFieldsTheirLength() {
        val iso = packer()
        iso.setField(0, "0210")
        iso.setField(35, "6037991234567890=2512")
        iso.setField(39, "00")
        iso.setField(54, "1C000000150000C0000")
        val packed = iso.pack()
        // Bitmap 0000000022000400 marks fields 35, 39 and 54. Track 2 has 21 characters, so its
        // length is 21, = is packed as D and an F fills the last half byte. Field 39 and field 54
        // travel as ASCII, the latter with LLL length 0019.
        assertEquals(
            "0210" + "0000000022000400" + "21" + "6037991234567890D2512F" + "3030" +
                "0019" + BytesUtils.toHexString("1C000000150000C0000"), packed
        )
        val reply = packer()
        reply.unpack(BytesUtils.hexStringToBytes(packed))
        // The digit count 21 drops the F pad on unpack, while D stays where = was.
        assertEquals("6037991234567890D2512", reply.getField(35))
        assertEquals("1C000000150000C0000", reply.getField(54))
    }
}
