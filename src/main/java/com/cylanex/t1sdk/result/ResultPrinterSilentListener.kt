/*
 * Printer callback that logs nothing and treats an error like a finished print: once the fragment
 * is resumed, it waits 250 ms, hides the loading indicator and calls setOrientation(false).
 */
package com.cylanex.t1sdk.result

import androidx.lifecycle.lifecycleScope
import hardware.printer.IPrinterListener
import kotlinx.coroutines.delay

class ResultPrinterSilentListener(private val fragment: ResultFragment) : IPrinterListener {
    override fun onError(code: Int) {
        fragment.lifecycleScope.launchWhenResumed {
            delay(250)
            fragment.showLoading(false)
            fragment.setOrientation(false)
        }
    }

    override fun onPrintFinish() {
        fragment.lifecycleScope.launchWhenResumed {
            delay(250)
            fragment.showLoading(false)
            fragment.setOrientation(false)
        }
    }
}
