/*
 * Runs the admin settings screen: two rows navigate to other settings screens, and a
 * bank-configuration button opens a confirm dialog that shows a loading overlay and sends a
 * configuration request on an IO coroutine. When that request succeeds, the view model reloads
 * config data. Its LiveData emission fills the report list, prints the report area and then starts
 * log-on with the stored configuration model. Configuration failures clear stored ZLH keys, and
 * every outcome except a successful configuration request hides the overlay. Socket and printer
 * callbacks touch views only inside lifecycleScope.launchWhenResumed blocks.
 */
package com.cylanex.t1sdk.settings.admin.adminSettingFirst

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.settings.store.config.ConfigReportVM
import com.cylanex.t1sdk.settings.store.config.adapter.ConfigReportAdapter
import com.cylanex.t1sdk.settings.store.newConfiguration.NewConfigurationDialog
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.findNavControllerSafely
import com.cylanex.t1sdk.util.utility.hide
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.onClick
import com.cylanex.t1sdk.util.utility.show
import com.cylanex.t1sdk.util.utility.toast
import com.cylanex.t1sdk.util.utility.views.StoreMainItemView
import com.cylanex.t1sdk.util.utility.zlh.getSerialNumber
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.model.ConfigurationModel

import hardware.printer.IPrinterListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import manager.T1Manager

import transaction.base.models.ConfigurationReqModel
import transaction.base.models.LogOnReqModel
import transaction.socket.ISocketListener

/**
 * The layout can be swapped through the constructor, but any replacement must hold every view ID
 * looked up below, since each lookup goes through requireView().findViewById.
 */
class AdminSettingFirstFragment(@param:LayoutRes private val layoutRes: Int = R.layout.fragment_first_admin_setting) : BaseFragment() {
    override fun getLayoutRes() = layoutRes

    /**
     * Set in onAttach; any use before attach throws UninitializedPropertyAccessException. It
     * supplies the fragment manager, the serial number and the context for T1Manager calls.
     */
    private lateinit var activity: T1Activity
    private lateinit var vm: ConfigReportVM
    /**
     * The last emitted list, compared by identity (===), so LiveData re-delivering the same
     * instance to the observer does not print the report again.
     */
    private var lastReportItems: Any? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = getActivity() as T1Activity
    }


    override suspend fun onAfterViewCreated(view: View) {
        //region initial vm
        vm = ViewModelProvider(this)[ConfigReportVM::class.java]
        //endregion

        //region initialView
        initAdapter()
        //endregion

        //region setListener
        requireView().findViewById<View>(R.id.llAdminConnectionFirstAdminSettingFragment).onClick().onEach {
                val navController = this@AdminSettingFirstFragment.findNavControllerSafely()
                navController?.navigate(R.id.adminConnectionSettingFragment)
            }.launchIn(lifecycleScope)

        requireView().findViewById<View>(R.id.llResetStorePassFirstAdminSettingFragment).onClick().onEach {
                val navController = this@AdminSettingFirstFragment.findNavControllerSafely()
                navController?.navigate(R.id.adminSettingResetPassFragment)
            }.launchIn(lifecycleScope)

        requireView().findViewById<StoreMainItemView>(R.id.btnBankConfigAdminFirstFragment).click(lifecycleScope) {
            val newConfigurationDialog = NewConfigurationDialog {
                // The overlay shown here is hidden only by the configuration failure or timeout
                // paths or by the log-on callbacks.
                requireView().findViewById<View>(R.id.llLoadingConfigAdminFirstFragment).show()
                startNewConfig()
            }

            newConfigurationDialog.show(
                activity.supportFragmentManager,
                "NewConfigurationDialog"
            )
        }

        //endregion
    }


    private fun initAdapter() {
        val adapter = ConfigReportAdapter()

        requireView().findViewById<RecyclerView>(R.id.rvAdminConnectionFirstAdminSettingFragment).adapter = adapter


        // Bound to viewLifecycleOwner, so the observer is dropped with the view; onPrintFinish
        // also removes it earlier.
        vm.configReportItemLiveData.observe(viewLifecycleOwner) {
            logPos( "itemCount : ${it.size}")
            // Items are set before the identity check, so the list refreshes on every emission
            // even when printing is skipped.
            adapter.setItems(it)
            if (it === lastReportItems) return@observe
            lastReportItems = it

            // Print the configuration report, then log on
            lifecycleScope.launchWhenResumed {
                // The print area's width and height are read after this 500 ms pause, once the
                // rows set above may have been laid out.
                delay(500)
                // When paperState equals 1 nothing is printed: a toast is shown and log-on starts
                // straight away.
                if (T1Manager.paperState == 1) {
                    toast("کاغذ در دستگاه قرار داده شود.")
                    checkLogon()
                } else {
                    val view = requireView().findViewById<ViewGroup>(R.id.llPrintAdminConnectionFirstAdminSettingFragment)
                    // The same container is looked up three times, once as the view to print and
                    // twice for its current width and height.
                    T1Manager.printView(view, 0, requireView().findViewById<ConstraintLayout>(R.id.llPrintAdminConnectionFirstAdminSettingFragment).width,
                        requireView().findViewById<ConstraintLayout>(R.id.llPrintAdminConnectionFirstAdminSettingFragment).height, object : IPrinterListener {
                            override fun onPrintFinish() {
                                // Only a finished print detaches the observer. After paper-out or
                                // a print error it stays attached, so a later emission prints and
                                // logs on again. The printer reports on its own thread, so this
                                // goes back to the main one.
                                lifecycleScope.launchWhenResumed {
                                    vm.configReportItemLiveData.removeObservers(this@AdminSettingFirstFragment.viewLifecycleOwner)
                                    checkLogon()
                                }
                            }

                            // A print error still leads to log-on, one second later, after a
                            // toast.
                            override fun onError(code: Int) {
                                lifecycleScope.launchWhenResumed {
                                    delay(1000)
                                    toast("پرینت انجام نشد.")
                                    checkLogon()
                                }
                            }
                        })
                }
            }
        }
    }


    /**
     * Runs in its own IO scope rather than the fragment's, so the request keeps going if the
     * fragment leaves; the 1.5 s delay comes before reading the serial number.
     */
    private fun startNewConfig() = CoroutineScope(Dispatchers.IO).launch {
        delay(1500)
        val serialNumber = activity.getSerialNumber()
        val configurationReqModel = ConfigurationReqModel(serialNumber)

        logPos("StartConfig")


        T1Manager.runConfiguration(activity, configurationReqModel, object : ISocketListener<Unit> {
            override fun onSuccess(data: Unit) {
                // Success only triggers a reload; the overlay stays until the log-on callbacks
                // reached through the observer hide it.
                vm.getConfigData()
            }

            override fun onFailure(code: String, message: String, trackingCode: String, stan: String) {

                lifecycleScope.launchWhenResumed {
                    // All three configuration keys are removed, so a failed run leaves none of its
                    // values stored; the timeout path does the same.
                    ZLH.delete("ZLH_CONFIGURATION_MODEL")
                    ZLH.delete("ZLH_IS_CONFIG")
                    ZLH.delete("ZLH_TERMINAL_NUMBER")
                    requireView().findViewById<View>(R.id.llLoadingConfigAdminFirstFragment).hide()
                    toast("اررور : $message")
                    logPos("onFailure Config:$message || $code")
                }

            }

            override fun onTimeout(ex: Exception) {
                lifecycleScope.launchWhenResumed {
                    requireView().findViewById<View>(R.id.llLoadingConfigAdminFirstFragment).hide()
                    ZLH.delete("ZLH_CONFIGURATION_MODEL")
                    ZLH.delete("ZLH_IS_CONFIG")
                    ZLH.delete("ZLH_TERMINAL_NUMBER")

                    toast("timeOut : ${ex.message}")
                    logPos("onTimeout Config:${ex.message}")

                }
            }
        })
    }

    /**
     * The default is evaluated on each call and every call site relies on it; when the key is
     * missing, a fresh ConfigurationModel() is used and logged.
     */
    private fun checkLogon(config: ConfigurationModel =
                                   ZLH.get("ZLH_CONFIGURATION_MODEL", ConfigurationModel())) = CoroutineScope(Dispatchers.IO).launch {

        delay(100)
        logPos("StartLogOn:${config.posId}\n ${config.posId} \n  ${config.merchantAddress} \n ${config.merchantId} \n ${config.merchantName} \n ${config.merchantTell} \n ${config.postalCode} \n${config.serverIp}  \n ${config.serverPort}")
        val serialNumber = activity.getSerialNumber()

        // substring(1) drops the first character of the serial, e.g. "A12345" becomes "12345". The
        // stan is T1Manager.getStan(true) turned into a string.
        val logOnReqModel = LogOnReqModel(serialNumber = serialNumber.substring(1), stan = T1Manager.getStan(true).toString())


        T1Manager.runLogOn(activity, logOnReqModel, object : ISocketListener<Unit> {
            override fun onFailure(code: String, message: String, trackingCode: String, stan: String) {
                logPos("Failure Logon : $code ,  | $message")
                lifecycleScope.launchWhenResumed {
                    // Only the log-on flag is removed; the configuration keys written earlier stay
                    // stored.
                    ZLH.delete("ZLH_IS_LOGON")
                    requireView().findViewById<View>(R.id.llLoadingConfigAdminFirstFragment).hide()
                    toast("پیکربندی با شکست مواجه شد.")

                }
            }

            // Success leaves ZLH untouched and only hides the overlay with a toast.
            override fun onSuccess(data: Unit) {
                logPos("SuccessLogon")
                lifecycleScope.launchWhenResumed {
                    requireView().findViewById<View>(R.id.llLoadingConfigAdminFirstFragment).hide()
                    toast("پیکربندی با موفقیت انجام شد.")


                }
            }

            override fun onTimeout(ex: Exception) {
                lifecycleScope.launchWhenResumed {
                    ZLH.delete("ZLH_IS_LOGON")

                    requireView().findViewById<View>(R.id.llLoadingConfigAdminFirstFragment).hide()

                    toast("پیکربندی با شکست مواجه شد.")

                }
                // Logged outside the launchWhenResumed block, so the timeout is recorded even when
                // the fragment never resumes.
                logPos("LogOnTimeOut:${ex.message}")
            }
        })


    }
}
