package transaction.ISOBeyranvand.utils

object StringUtil {

    /** "A1" gives "4131". */
    @JvmStatic
    fun asciiToHex(ascii: String): String {
        val sb = StringBuilder()
        for (b in ascii.toByteArray(Charsets.ISO_8859_1)) sb.append(String.format("%02X", b.toInt() and 0xFF))
        return sb.toString()
    }

    /** One APDU parameter byte as two hex digits: 1 gives "01", 26 gives "1A". */
    @JvmStatic
    fun intToHexString(value: Int): String = String.format("%02X", value)
}
