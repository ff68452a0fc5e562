/*
 * Handles printer callbacks for the result fragment. A finished print clears loading after a
 * delay, while an error logs and unbinds T1Manager from the host activity.
 */
package com.cylanex.t1sdk.result

import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.util.utility.logPos
import hardware.printer.IPrinterListener
import kotlinx.coroutines.delay
import manager.T1Manager

class PrintListener5(private val fragment: ResultFragment) : IPrinterListener {
    override fun onError(code: Int) {
        fragment.lifecycleScope.launchWhenResumed {
            logPos(this,"PrintError")
            // The fragment is resumed here, so it is attached and requireActivity has an activity
            // to return.
            T1Manager.unBind(fragment.requireActivity())
        }
    }

    override fun onPrintFinish() {
        // Logged at once, before the fragment reaches the resumed state.
        logPos(this,"PrintFinished")
        fragment.lifecycleScope.launchWhenResumed {
            delay(250)
            fragment.showLoading(false)
            fragment.setOrientation(false)
        }
    }
}
