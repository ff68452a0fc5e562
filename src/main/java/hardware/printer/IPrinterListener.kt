/*
 * Callback contract for a print job: finish, or an error code.
 */
package hardware.printer

interface IPrinterListener {

    fun onPrintFinish()

    fun onError(code: Int)
}
