/*
 * Checks paper state through T1Manager after a short pause. It then either warns the user and may
 * re-run the logon check, or prints the llPrintT1Fragment layout at its current on-screen size and
 * reports failures with a toast.
 */
package com.cylanex.t1sdk.main

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.toast
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH

import hardware.printer.IPrinterListener

import kotlinx.coroutines.delay

import manager.T1Manager

//متد چک کردن کاغذ و پرینت
 suspend fun T1MainFragment.checkPaperAndPrint() {
    delay(300)
    // State 1 is the only value treated as the no-paper case; every other value goes on to print.
    if (T1Manager.getPaperState() == 1) {
        toast("کاغذ در دستگاه قرار داده شود.")
        if (ZLH.get("ZLH_IS_LOGON", false)!!) checkLogon()
    } else
        T1Manager.printView(
            viewGroup = requireView().findViewById(R.id.llPrintT1Fragment),
            offset = 0,
            width = requireView().findViewById<ConstraintLayout>(R.id.llPrintT1Fragment).width,
            height = requireView().findViewById<ConstraintLayout>(R.id.llPrintT1Fragment).height,
            object : IPrinterListener {
                override fun onPrintFinish() {
                }

                override fun onError(errorCode: Int) {
                    // The failure toast waits until the fragment is resumed, then waits one more
                    // second before it shows.
                    lifecycleScope.launchWhenResumed {
                        delay(1000L)
                        toast("پرینت انجام نشد.")
                    }
                }
            })
}
