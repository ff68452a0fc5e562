/*
 * Presents the store settings menu: it opens the reports, password change and pay-off screens,
 * shows a second-print dialog, and runs bank configuration. Configuration is a two-step chain.
 * Confirming the configuration dialog shows a loading overlay and calls startNewConfig, and that
 * request's success callback calls checkLogon. Both steps run on IO-dispatched coroutines and send
 * their requests through T1Manager, which reports results to an ISocketListener. Every end of the
 * chain (success, failure or timeout) hides the overlay and shows a toast inside
 * lifecycleScope.launchWhenResumed, so this UI work waits until the fragment is resumed.
 */
package com.cylanex.t1sdk.settings.store.main

import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.settings.store.newConfiguration.NewConfigurationDialog
import com.cylanex.t1sdk.settings.store.secondPrintEnabled.SecondPrintEnabledDialog
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.findNavControllerSafely
import com.cylanex.t1sdk.util.utility.hide
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.show
import com.cylanex.t1sdk.util.utility.toast
import com.cylanex.t1sdk.util.utility.views.StoreMainItemView
import com.cylanex.t1sdk.util.utility.zlh.getSerialNumber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import manager.T1Manager
import transaction.base.models.ConfigurationReqModel
import transaction.base.models.LogOnReqModel
import transaction.socket.ISocketListener

/**
 * The layout is a constructor parameter that defaults to fragment_store_main, and getLayoutRes
 * hands it to the base class.
 */
class StoreMainFragment(@LayoutRes private val layoutRes: Int = R.layout.fragment_store_main) : BaseFragment() {
    override fun getLayoutRes() = layoutRes


    private lateinit var t1Activity: T1Activity

    override suspend fun onAfterViewCreated(v: View) {
        initViews()
        // This is assigned after initViews, which works because the click lambdas read t1Activity
        // only when a button is tapped, not while they are registered.
        t1Activity = activity as T1Activity
    }

    private fun initViews() {
        view!!.findViewById<StoreMainItemView>(R.id.btnReportsStoreMainFragment).click(lifecycleScope) {
            this@StoreMainFragment.findNavControllerSafely()?.navigate(R.id.storeReportMainFragment)
        }
        view!!.findViewById<StoreMainItemView>(R.id.btnChangePassStoreMainFragment).click(lifecycleScope) {
            this@StoreMainFragment.findNavControllerSafely()?.navigate(R.id.storeChangePassFragment)
        }

        view!!.findViewById<StoreMainItemView>(R.id.btnPayOffStoreMainFragment).click(lifecycleScope) {
            this@StoreMainFragment.findNavControllerSafely()?.navigate(R.id.adviceWithCenterFragment)
        }
        view!!.findViewById<StoreMainItemView>(R.id.btnSecondPrintStoreMainFragment).click(lifecycleScope) {
            SecondPrintEnabledDialog().show(t1Activity.supportFragmentManager, "SecondPrintEnabledDialog")
        }
        view!!.findViewById<StoreMainItemView>(R.id.btnBankConfigStoreMainFragment).click(lifecycleScope) {
            // This lambda runs when the dialog is confirmed, and the overlay is shown first so it
            // covers both the configuration and the logon steps.
            NewConfigurationDialog{
                view!!.findViewById<View>(R.id.llLoadingConfigStoreMainFragment).show()
                startNewConfig()
            }.show(t1Activity.supportFragmentManager, "NewConfigurationDialog")
        }
    }

    /**
     * Returns the launched Job from a new IO scope rather than lifecycleScope, so the request is
     * not cancelled together with the fragment's lifecycle.
     */
    fun startNewConfig() = CoroutineScope(Dispatchers.IO).launch {
        // Waits 1.5 seconds before reading the serial number and sending the configuration
        // request.
        delay(1500)
        val sn = t1Activity.organisedSerialNumber
        val configurationModel = ConfigurationReqModel(sn)
        logPos(this, "StartConfig")
        T1Manager.runConfiguration(t1Activity, configurationModel, object : ISocketListener<Unit> {
            override fun onSuccess(data: Unit) {
                logPos(this, "SuccessConfig")
                // Logon starts only after configuration succeeds, while failure or timeout ends
                // the chain here and hides the overlay.
                checkLogon()
            }

            override fun onFailure(code: String, message: String, trackingCode: String, stan: String) {
                // Whatever thread the callback arrives on, the view work runs on lifecycleScope's
                // main dispatcher once the fragment is resumed.
                lifecycleScope.launchWhenResumed {
                    view!!.findViewById<View>(R.id.llLoadingConfigStoreMainFragment).hide()
                    toast("اررور : $message")
                    logPos(this, "onFailure Config:$message || ${code}")
                }
            }

            override fun onTimeout(ex: Exception) {
                lifecycleScope.launchWhenResumed {
                    view!!.findViewById<View>(R.id.llLoadingConfigStoreMainFragment).hide()
                    toast("timeOut : ${ex.message}")
                    logPos(this, "onTimeout Config:${ex.message}")
                }
            }
        })
    }

    fun checkLogon() = CoroutineScope(Dispatchers.IO).launch {
        delay(100)
        // Drops the first character of the serial number, unlike the configuration step, which
        // uses organisedSerialNumber; substring(1) throws on an empty string.
        val seNum = getSerialNumber(t1Activity).substring(1)
        // The stan comes from T1Manager.getStan(true) and is sent as its string form.
        val logonModel = LogOnReqModel(serialNumber = seNum, stan = T1Manager.getStan(true).toString())
        T1Manager.runLogOn(t1Activity, logonModel, object : ISocketListener<Unit> {
            override fun onSuccess(data: Unit) {
                // Only this branch ends the chain with the success toast, while both the failure
                // and timeout branches show the same failure toast.
                lifecycleScope.launchWhenResumed {
                    view!!.findViewById<View>(R.id.llLoadingConfigStoreMainFragment).hide()
                    toast("پیکربندی با موفقیت انجام شد.")
                }
            }

            override fun onFailure(code: String, message: String, trackingCode: String, stan: String) {
                logPos(this, "Failure Logon : $code ,  | $message")
                lifecycleScope.launchWhenResumed {
                    view!!.findViewById<View>(R.id.llLoadingConfigStoreMainFragment).hide()
                    toast("پیکربندی با شکست انجام شد.")
                }
            }

            override fun onTimeout(ex: Exception) {
                lifecycleScope.launchWhenResumed {
                    view!!.findViewById<View>(R.id.llLoadingConfigStoreMainFragment).hide()
                    toast("پیکربندی با شکست انجام شد.")
                }
                // This is logged immediately, outside the resumed block, so it does not wait for
                // the fragment to resume as the UI updates above do.
                logPos(this, "LogOnTimeOut:${ex.message}")
            }
        })
    }
}
