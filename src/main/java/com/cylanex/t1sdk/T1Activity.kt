/*
 * Hosts the T1 navigation screens and hands control back to its caller. onCreate stores this
 * activity as the static instance, reads shopTrackingCode and inflates the layout. A back press
 * maps the current destination to a backClick code, which startMainActivity returns with the
 * tracking code as an OK result after unbinding T1Manager; onStop also unbinds.
 */
package com.cylanex.t1sdk

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.tryCatch
import kotlinx.coroutines.Job
import manager.T1Manager

@Suppress("ktlint:standard:property-naming")
class T1Activity : BaseT1Activity() {
    var trackingCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each new instance overwrites this; getInstance throws if it is called before any
        // onCreate, because instance is lateinit.
        instance = this

        // A missing intent, extras bundle or key all give an empty string.
        trackingCode = intent?.extras?.getString("shopTrackingCode", "") ?: ""
        logPos(this, "ShopTrackingCode:$trackingCode")

        setContentView(R.layout.activity_t1_main)
    }

    @Suppress("UNUSED_VARIABLE")
    override fun onBackPressed() {
        try {
            when (Navigation.findNavController(this, R.id.navHostT1).currentDestination?.id) {
                R.id.mainFragment -> {
                    startMainActivity("1")
                }
                R.id.cardReaderFragment -> {
                    startMainActivity("2")
                }
                R.id.cardPinFragment -> {
                    startMainActivity("3")
                }
                // Back is ignored on the result and transaction screens.
                R.id.resultFragment -> {
                }
                R.id.transactionFragment -> {
                }
                R.id.settingsChooseModeFragment -> {
                    startMainActivity("4")
                }

                R.id.reportsFragment -> {
                    startMainActivity("4")
                }
                R.id.handleResponseTimeFragment -> {
                    startMainActivity("5")
                }
                else -> {
                    super.onBackPressed()
                }
            }
        } catch (e: Exception) {
            // Also reached when no NavController is found for navHostT1, so back then falls back
            // to the default behaviour.
            super.onBackPressed()
        }
    }

    /**
     * Runs only once the activity is resumed, so the result is set and finish is called from a
     * resumed state; the returned Job is not used.
     */
    private fun startMainActivity(backItemClick: String): Job =
        this@T1Activity.lifecycleScope.launchWhenResumed {
            tryCatch { T1Manager.unBind(this@T1Activity) }
            val intent =
                Intent().apply {
                    putExtra("backClick", backItemClick)
                    putExtra("shopTrackingCode", trackingCode)
                }
            setResult(RESULT_OK, intent)
            finish()
        }

    override fun onStop() {
        tryCatch { T1Manager.unBind(this@T1Activity) }
        super.onStop()
    }

    internal val organisedSerialNumber: String get() {
        val serialNo = T1Manager.getSerialNo()
        // The serial must be at least 12 characters long; for a 16-character serial, the last 12
        // characters (indices 4 to 15) are logged and returned.
        logPos(this, "True Serial Number : ${serialNo.subSequence(serialNo.length - 12, serialNo.length)}")
        return serialNo.subSequence(serialNo.length - 12, serialNo.length).toString()
    }

    companion object {
        private lateinit var instance: T1Activity

        // Returns the most recently created activity instance
        fun getInstance(): T1Activity {
            return instance
        }
    }
}
