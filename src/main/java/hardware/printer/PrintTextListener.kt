/*
 * Turns an IPrinterListener into an AIDL printer stub that forwards finish and error codes
 * directly.
 */
package hardware.printer

import com.obtatec.cloudpos.aidl.printer.AidlPrinterListener

class PrintTextListener(private val listener: IPrinterListener) : AidlPrinterListener.Stub() {

    override fun onPrintFinish() {
        listener.onPrintFinish()
    }

    override fun onError(code: Int) {
        listener.onError(code)
    }
}
