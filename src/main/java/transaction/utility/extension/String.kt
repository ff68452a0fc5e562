/*
 * String extensions that decode hex text into characters, as UTF-8 here or as Windows-1256 through
 * BytesUtils, and turn a month-day string into a year-prefixed date for a web service.
 */
package transaction.utility.extension

import java.io.UnsupportedEncodingException
import transaction.ISO8583.util.BytesUtils
import transaction.utility.getISOCurrentYear

fun String.decodeHex() : String {
    require(this.length % 2 == 0) {"Must have an even length"}
    // Each pair of hex digits becomes one byte, so "4142" yields 0x41 and 0x42, which decode to
    // "AB".
    return this.chunked(2)
            .map { it.toInt(16).toByte() }
            .toByteArray()
            .toString(Charsets.UTF_8)
}

@Throws(UnsupportedEncodingException::class)
fun String.decodeHexStringByJavaMethod() : String {
    return BytesUtils.hexStringToBytes(this).toString(charset("Windows-1256"))
}



// Expects "MMDD..." and prefixes the current year: "YYYY-MM-DD"
fun String.formatDateToSendOnWebService() : String {
    require(this.length % 2 == 0) {"Must have an even length"}
    return "${getISOCurrentYear()}-${this.substring(0, 2)}-${this.substring(2, 4)}"
}
