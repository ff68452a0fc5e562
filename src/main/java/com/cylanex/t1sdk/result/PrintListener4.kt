/*
 * Handles printer callbacks for the result fragment. Both callbacks wait 250 ms once the fragment
 * is resumed, then hide loading and call setOrientation(false).
 */
package com.cylanex.t1sdk.result

import androidx.lifecycle.lifecycleScope
import hardware.printer.IPrinterListener
import kotlinx.coroutines.delay

class PrintListener4(val fragment: ResultFragment) : IPrinterListener{
    override fun onPrintFinish() {
            fragment.lifecycleScope.launchWhenResumed {
                delay(250)
                fragment.showLoading(false)
                fragment.setOrientation(false)
            }
    }

    /**
     * The error code is unused, so a failure takes the same path as success.
     */
    override fun onError(code: Int) {
            fragment.lifecycleScope.launchWhenResumed {
                delay(250)
                fragment.showLoading(false)
                fragment.setOrientation(false)
            }
        }
}
