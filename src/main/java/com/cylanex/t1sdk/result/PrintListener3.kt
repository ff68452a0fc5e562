/*
 * Handles printer callbacks for the result fragment. Each callback launches a coroutine that
 * starts only once the fragment is resumed and pauses whenever it drops below that state.
 */
package com.cylanex.t1sdk.result

import androidx.lifecycle.lifecycleScope
import hardware.printer.IPrinterListener
import kotlinx.coroutines.delay

class PrintListener3(val fragment: ResultFragment) : IPrinterListener{
    override fun onPrintFinish() {
            fragment.lifecycleScope.launchWhenResumed {
                delay(250)
                fragment.showLoading(false)
                fragment.setOrientation(false)
            }
    }

    override fun onError(code: Int) {
            fragment.lifecycleScope.launchWhenResumed {
                // The receiver passed here is the launched coroutine scope.
                HideLoadingAfterDelay(fragment)(this)
            }
    }
}
