/*
 * Wraps an IPrinterListener as an AIDL printer callback, relaying finish and error codes without
 * change.
 */
package hardware.printer

import com.obtatec.cloudpos.aidl.printer.AidlPrinterListener

class PrintQRCodeListener(private val listener: IPrinterListener) : AidlPrinterListener.Stub() {

    override fun onPrintFinish() {
        listener.onPrintFinish()
    }

    override fun onError(code: Int) {
        listener.onError(code)
    }
}
