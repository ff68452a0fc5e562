/*
 * Prints a view group on the T1 printer through T1Manager and reports the outcome through a
 * callback. Printing runs in a new IO coroutine after a one-second delay and covers the view's
 * full width and height. A successful print unbinds T1Manager; an error leaves it bound.
 */
package com.cylanex.t1sdk

import android.content.Context
import android.view.ViewGroup
import hardware.printer.IPrinterListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import manager.T1Manager

class T1Printer(internal val context: Context) {
    suspend fun startService() {
        T1Manager.bind(context)
    }

    fun printCustomFeatures(
        viewGroup: ViewGroup,
        isPrinted: (Boolean) -> Unit,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            delay(1000)
            T1Manager.printView(
                viewGroup,
                0,
                viewGroup.width,
                viewGroup.height,
                object : IPrinterListener {
                    override fun onPrintFinish() {
                        isPrinted(true)
                        try {
                            T1Manager.unBind(context)
                        } catch (e: Exception) {
                            // An unbind failure is only logged, because the true result has
                            // already been reported.
                            e.printStackTrace()
                        }
                    }

                    override fun onError(code: Int) {
                        isPrinted(false)
                    }
                },
            )
        }
    }
}
