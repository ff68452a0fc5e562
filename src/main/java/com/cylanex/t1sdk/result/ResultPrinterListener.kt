/*
 * Printer callback for the result page: logs each outcome, then, once the fragment is resumed,
 * waits 250 ms, hides the loading indicator and calls setOrientation(false), whether printing
 * failed or finished.
 */
package com.cylanex.t1sdk.result

import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.util.utility.logPos
import hardware.printer.IPrinterListener
import kotlinx.coroutines.delay

class ResultPrinterListener(private val fragment: ResultFragment) : IPrinterListener {
    override fun onError(code: Int) {
        // The error code is only logged.
        logPos(this@ResultPrinterListener, "Printer OnError Result Page :$code")
        fragment.lifecycleScope.launchWhenResumed {
            delay(250)
            fragment.showLoading(false)
            fragment.setOrientation(false)
        }
    }

    override fun onPrintFinish() {
        logPos(this@ResultPrinterListener, "Printer Finish Result Page")
        fragment.lifecycleScope.launchWhenResumed {
            delay(250)
            fragment.showLoading(false)
            fragment.setOrientation(false)
        }
    }
}
