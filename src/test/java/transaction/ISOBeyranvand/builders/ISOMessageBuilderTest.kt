/*
 * Checks ISOMessageBuilder in both directions. The Packer builds a 1987 financial request and
 * gives the generateMac callback the message with F64 still zero-filled. It then writes the 8
 * bytes the callback returns into F64. The Unpacker skips a 5-byte header and reads the fields the
 * bitmap marks, returning each as its raw bytes. It throws ISOException for an absent field or
 * input that ends too early.
 */
package transaction.ISOBeyranvand.builders

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.ISOBeyranvand.exceptions.ISOException
import transaction.ISO8583.util.BytesUtils

class ISOMessageBuilderTest {

    @Test
    fun packsEachFieldTypeAndPutsTheMacOverThePlaceholderMessageInF64() {
        // Captures exactly what the Packer passes to the MAC callback.
        var macInput = ByteArray(0)
        val body = ISOMessageBuilder.Packer(VERSION.V1987)
            .financial()
            .mti(MESSAGE_FUNCTION.Request, MESSAGE_ORIGIN.Acquirer)
            .processCode("000000")
            .setField(FIELDS.F2_PAN, "6037991234567890")
            .setField(FIELDS.F4_AmountTransaction, "15000")
            .setField(FIELDS.F22_EntryMode, "21")
            .setField(FIELDS.F35_Track2, "6037991234567890=2512")
            .setField(FIELDS.F41_CA_TerminalID, "1234")
            .setField(FIELDS.F48_AddData_Private, "020130")
            .setField(FIELDS.F52_PIN, "0123456789ABCDEF")
            .setField(FIELD = FIELDS.F64_MAC, VALUE = "00000000")
            .generateMac { data -> macInput = data; BytesUtils.hexStringToBytes("0102030405060708") }
            .build().body

        // 7000040020811001 marks fields 2, 3, 4, 22, 35, 41, 48, 52 and 64. Bit 1 is clear, so
        // there is no secondary bitmap. Field 4's 15000 is padded to 000000015000.
        val fields = "0200" + "7000040020811001" +
            "16" + "6037991234567890" +          // F2  n..19 LL, BCD
            "000000" +                           // F3  n6
            "000000015000" +                     // F4  n12, padded left
            "0021" +                             // F22 n3 in 2 bytes
            "21" + "6037991234567890D2512F" +    // F35 z..37 LL: length in digits, '=' as D, F pad
            "3132333420202020" +                 // F41 ans8, space padded
            "0003" + "020130" +                  // F48 LLL, hex given
            "0123456789ABCDEF"                   // F52 b8
        // The MAC input is the whole body with F64 as eight zero bytes, and the built body carries
        // the returned bytes in that same place.
        assertEquals(fields + "0000000000000000", BytesUtils.bytesToHex(macInput))
        assertEquals(fields + "0102030405060708", BytesUtils.bytesToHex(body))
    }

    @Test
    fun unpackSkipsTheHeaderAndGivesEachFieldAsHexOfItsBytes() {
        // The first 10 hex characters (5 bytes) are the header that is skipped, and
        // 002001000A000004 marks bits 11, 24, 37, 39 and 62.
        val reply = "6000030000" + "0210" + "002001000A000004" + // F11, F24, F37, F39, F62
            "000123" + "0275" + "313233343536373839303132" + "3030" + "0004" + "41424344"
        val message = ISOMessageBuilder.Unpacker().setMessage(BytesUtils.hexStringToBytes(reply)).build()

        assertEquals("000123", message.getStringField(FIELDS.F11_STAN))
        assertEquals("0275", message.getStringField(FIELDS.F24_NII_FunctionCode))
        // Text fields are not decoded: the twelve ASCII characters of F37 come back as their hex.
        assertEquals("313233343536373839303132", message.getStringField(FIELDS.F37_RRN))
        assertEquals("3030", message.getStringField(FIELDS.F39_ResponseCode))
        // F62 has an LLL length of 0004 followed by the four bytes ABCD.
        assertArrayEquals("ABCD".toByteArray(), message.getField(FIELDS.F62_Reserved_Private))
        // body is everything after the header, starting at the MTI.
        assertEquals(reply.substring(10), BytesUtils.bytesToHex(message.body))
    }

    @Test
    fun anAbsentFieldOrAShortMessageThrowsISOException() {
        // The bitmap has only bit 39 set, so F37 is absent.
        val reply = BytesUtils.hexStringToBytes("6000030000" + "0810" + "0000000002000000" + "3030")
        val message = ISOMessageBuilder.Unpacker().setMessage(reply).build()
        assertThrows { message.getStringField(FIELDS.F37_RRN) }
        // Dropping the last byte leaves F39 one byte short, so build itself throws.
        assertThrows { ISOMessageBuilder.Unpacker().setMessage(reply.copyOf(reply.size - 1)).build() }
    }

    /**
     * Passes only on ISOException. Any other exception propagates, and no exception at all raises
     * AssertionError.
     */
    private fun assertThrows(block: () -> Unit) {
        try {
            block()
        } catch (e: ISOException) {
            return
        }
        throw AssertionError("no ISOException")
    }
}
