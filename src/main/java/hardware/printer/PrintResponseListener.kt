/*
 * Bridges AIDL printer callbacks to an IPrinterListener, forwarding finish and each error code as
 * received.
 */
package hardware.printer

import com.obtatec.cloudpos.aidl.printer.AidlPrinterListener

class PrintResponseListener(private val listener: IPrinterListener) : AidlPrinterListener.Stub() {

    override fun onPrintFinish() {
        listener.onPrintFinish()
    }

    override fun onError(code: Int) {
        listener.onError(code)
    }
}
