/*
 * Builds ISO 8583 messages through a fixed chain: Packer(version), a message class, mti(),
 * processCode(), any setField() calls, an optional generateMac() and build().
 * Unpacker().setMessage(bytes).build() reads them back. Each field is encoded at once into a
 * Packed and kept in a TreeMap by number, so the bitmap and body come out in field order whatever
 * the call order; pack, encode and unpack all take type, length and prefix from FIELDS.
 */
package transaction.ISOBeyranvand.builders

import java.io.ByteArrayOutputStream
import java.util.TreeMap
import transaction.ISOBeyranvand.entities.ISOMessage
import transaction.ISOBeyranvand.enums.FIELDS
import transaction.ISOBeyranvand.enums.MESSAGE_FUNCTION
import transaction.ISOBeyranvand.enums.MESSAGE_ORIGIN
import transaction.ISOBeyranvand.enums.VERSION
import transaction.ISOBeyranvand.exceptions.ISOException
import transaction.ISOBeyranvand.security.ISOMacGenerator

/**
 * Packs and unpacks ISO 8583 messages: 2-byte BCD MTI, 8-byte primary bitmap, then the fields in
 * order (see [FIELDS] for their types). Unpacking skips the 5-byte header (TPDU) in front of the MTI.
 */
object ISOMessageBuilder {

    @JvmStatic
    fun Packer(version: VERSION): MessageClass = MessageClass(version.value)

    @JvmStatic
    fun Unpacker(): UnpackMessage = UnpackMessage()

    class MessageClass internal constructor(private val version: String) {
        // Each class adds one MTI digit; with mti() adding function and origin, the MTI must come
        // to four hex digits, since pack writes it as two bytes.
        fun authorization() = MessagePacker(version + "1")
        fun financial() = MessagePacker(version + "2")
        fun reversal() = MessagePacker(version + "4")
        fun networkManagement() = MessagePacker(version + "8")
    }

    class MessagePacker internal constructor(private val versionAndClass: String) {
        fun mti(function: MESSAGE_FUNCTION, origin: MESSAGE_ORIGIN) =
            ProcessCode(versionAndClass + function.value + origin.value)
    }

    class ProcessCode internal constructor(private val mti: String) {
        fun processCode(code: String): DataElement = DataElement(mti).setField(FIELDS.F3_ProcessingCode, code)
    }

    class DataElement internal constructor(private val mti: String) {
        private val fields = TreeMap<Int, Packed>()

        fun setField(FIELD: FIELDS, VALUE: String): DataElement {
            // A repeated field replaces the earlier one; bad hex throws here, not at build().
            fields[FIELD.no] = encode(FIELD, VALUE)
            return this
        }

        /** Packs the message as it stands (F64 placeholder included) and puts the generator's 8 bytes in F64. */
        fun generateMac(generator: ISOMacGenerator): DataElement {
            // The MAC covers the bytes as they stand, so it must come after every other setField;
            // the result is cut or zero-padded to F64's 8 bytes.
            val mac = fit(generator.generate(pack(mti, fields)), FIELDS.F64_MAC.length)
            fields[FIELDS.F64_MAC.no] = Packed(mac.size, mac)
            return this
        }

        fun build(): ISOMessage = ISOMessage(mti, TreeMap(fields.mapValues { it.value.value }), pack(mti, fields))
    }

    /** A field's bytes and the count its LL/LLL prefix gives: digits for n/z, bytes otherwise. */
    internal class Packed(val count: Int, val value: ByteArray)

    class UnpackMessage internal constructor() {
        fun setMessage(message: ByteArray): UnpackMethods = UnpackMethods(message)
    }

    class UnpackMethods internal constructor(private val message: ByteArray) {
        @Throws(ISOException::class)
        fun build(): ISOMessage = unpack(message)
    }

    private const val HEADER_LENGTH = 5

    private fun pack(mti: String, fields: Map<Int, Packed>): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(hexToBytes(mti))
        val bitmap = ByteArray(8)
        // Field no sets bit (no-1)%8, counted from the top, of byte (no-1)/8: F3 gives byte 0 |=
        // 0x20, F64 gives byte 7 |= 0x01.
        for (no in fields.keys) bitmap[(no - 1) / 8] = (bitmap[(no - 1) / 8].toInt() or (0x80 ushr ((no - 1) % 8))).toByte()
        out.write(bitmap)
        for ((no, packed) in fields) {
            val lengthType = FIELDS.valueOf(no)!!.lengthType
            // The count is padded to 2 or 4 decimal digits and packed as BCD: 37 in an LL field
            // gives 0x37, 120 in an LLL field gives 0x01 0x20.
            if (lengthType > 0) out.write(hexToBytes(packed.count.toString().padStart(if (lengthType == 2) 2 else 4, '0')))
            out.write(packed.value)
        }
        return out.toByteArray()
    }

    private fun encode(field: FIELDS, value: String): Packed = when (field.type) {
        "n" -> if (field.lengthType == 0) {
            // An odd digit count is rounded up to whole bytes: F22, length 3, packs "51" as
            // "0051", 0x00 0x51; a longer value keeps its last digits.
            val width = (field.length + 1) / 2 * 2
            Packed(field.length, hexToBytes(if (value.length > width) value.substring(value.length - width) else value.padStart(width, '0')))
        } else Packed(value.length, hexToBytes(if (value.length % 2 == 1) "0$value" else value))
        "z" -> value.replace('=', 'D').let { Packed(it.length, hexToBytes(if (it.length % 2 == 1) it + "F" else it)) }
        "b" -> hexToBytes(if (value.length % 2 == 1) "0$value" else value).let {
            // A fixed binary field is cut or zero-padded to its byte length.
            if (field.lengthType == 0) Packed(field.length, fit(it, field.length)) else Packed(it.size, it)
        }
        else -> (if (field.lengthType == 0) fit(value.padEnd(field.length, ' ').toByteArray(Charsets.UTF_8), field.length)
        else value.toByteArray(Charsets.UTF_8)).let { Packed(it.size, it) }
    }

    private fun fit(bytes: ByteArray, size: Int): ByteArray = bytes.copyOf(size)

    private fun unpack(message: ByteArray): ISOMessage {
        // Header, 2-byte MTI and 8-byte bitmap need at least 15 bytes.
        if (message.size < HEADER_LENGTH + 10) throw ISOException("Message too short: ${message.size} bytes")
        var pos = HEADER_LENGTH
        val mti = bytesToHex(message.copyOfRange(pos, pos + 2))
        pos += 2
        val bitmap = message.copyOfRange(pos, pos + 8)
        pos += 8
        val fields = TreeMap<Int, ByteArray>()
        // Only the primary bitmap is read; a set bit 1 throws, since FIELDS has no field 1.
        for (no in 1..64) {
            if (bitmap[(no - 1) / 8].toInt() and (0x80 ushr ((no - 1) % 8)) == 0) continue
            val field = FIELDS.valueOf(no) ?: throw ISOException("Field $no is not known")
            val bcd = field.type == "n" || field.type == "z"
            var count = field.length
            if (field.lengthType > 0) {
                // An LL prefix is 1 byte and an LLL prefix 2; a nibble above 9, such as 0x0A,
                // fails toIntOrNull and throws.
                val prefix = (field.lengthType + 1) / 2
                if (pos + prefix > message.size) throw ISOException("Field $no: message ends in its length")
                count = bytesToHex(message.copyOfRange(pos, pos + prefix)).toIntOrNull()
                    ?: throw ISOException("Field $no: bad length")
                pos += prefix
            }
            // BCD fields take their digit count rounded up to bytes, so 37 track-2 digits read 19
            // bytes; the stored value keeps its pad nibble.
            val size = if (bcd) (count + 1) / 2 else count
            if (pos + size > message.size) throw ISOException("Field $no: message ends inside it")
            fields[no] = message.copyOfRange(pos, pos + size)
            pos += size
        }
        // The body runs from the MTI to the end of the last field; any bytes after it are dropped.
        return ISOMessage(mti, fields, message.copyOfRange(HEADER_LENGTH, pos))
    }

    private fun hexToBytes(hex: String): ByteArray {
        if (hex.length % 2 == 1 || hex.any { Character.digit(it, 16) < 0 })
            throw IllegalArgumentException("Not hex: $hex")
        return ByteArray(hex.length / 2) { ((Character.digit(hex[2 * it], 16) shl 4) + Character.digit(hex[2 * it + 1], 16)).toByte() }
    }

    private fun bytesToHex(bytes: ByteArray): String = bytes.joinToString("") { String.format("%02X", it.toInt() and 0xFF) }
}
