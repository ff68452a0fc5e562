/*
 * Adapts the AIDL printer callback to IPrinterListener, passing finish and error codes on
 * unchanged.
 */
package hardware.printer

import com.obtatec.cloudpos.aidl.printer.AidlPrinterListener

class PrintBitmapListener(private val listener: IPrinterListener) : AidlPrinterListener.Stub() {

    override fun onPrintFinish() {
        listener.onPrintFinish()
    }

    override fun onError(code: Int) {
        listener.onError(code)
    }
}
