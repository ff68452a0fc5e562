package transaction.ISOBeyranvand.utils

object StringUtil {

    /** "A1" gives "4131". */
    @JvmStatic
    fun asciiToHex(ascii: String): String {
        val sb = StringBuilder()
        for (b in ascii.toByteArray(Charsets.ISO_8859_1)) sb.append(String.format("%02X", b.toInt() and 0xFF))
        return sb.toString()
    }
}
