package transaction.base

import transaction.utility.PSPExceptions

/**
 * Checks and shapes the values of the PSP request models: an empty value throws PSPExceptions
 * naming it, amounts and numbers are zero-padded on the left, fixed-width text is space-padded on
 * the right.
 */
abstract class BaseModel {

    protected fun checkNullOrEmpty(value: String?, name: String): String {
        if (value.isNullOrEmpty()) throw PSPExceptions("$name can't be empty")
        return value
    }

    protected fun checkNullOrEmpty(value: Int?, name: String): Int =
        value ?: throw PSPExceptions("$name can't be empty")

    @JvmName("checkNullOrEmptyOf")
    protected fun String?.checkNullOrEmpty(name: String): String = checkNullOrEmpty(this, name)

    /** ("5000", 12) gives "000000005000"; a longer value stays as it is. */
    protected fun setLeftPadding(value: String, length: Int): String = value.padStart(length, '0')

    @JvmName("setLeftPaddingOf")
    protected fun String.setLeftPadding(length: Int): String = setLeftPadding(this, length)

    /** ("NT1", 16) gives "NT1" and 13 spaces; a longer value is cut to the width. */
    protected fun setRightPadding(value: String, length: Int): String = value.padEnd(length, ' ').substring(0, length)

    /** Track 2 as the card reader gives it, in the form the packers send: 'D' as the separator, no trailing F pad. */
    protected fun fixTrack2(track2: String): String = track2.uppercase().replace('=', 'D').trimEnd('F')

    @JvmName("fixTrack2Of")
    protected fun String.fixTrack2(): String = fixTrack2(this)

    /**
     * Field 90 (original data elements, n42) of a reversal: original MTI 0200, STAN, MMdd, HHmmss,
     * then the card number right-aligned in the 22 digits of the institution codes.
     */
    protected fun generateDataElement(stan: String, date: String, time: String, pan: String): String =
        "0200" + stan.padStart(6, '0') + date + time + pan.padStart(22, '0').takeLast(22)
}
