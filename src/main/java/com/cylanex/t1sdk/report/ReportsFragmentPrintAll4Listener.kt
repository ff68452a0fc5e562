/*
 * Printer callback that only logs, recording a finished print as a success and an error with its
 * code.
 */
package com.cylanex.t1sdk.report

import com.cylanex.t1sdk.util.utility.logPos
import hardware.printer.IPrinterListener

class ReportsFragmentPrintAll4Listener : IPrinterListener {
    override fun onPrintFinish() {
        logPos(this, "print All Items Success")
    }

    override fun onError(code: Int) {
        logPos(this, "Print error : $code")
    }

}
