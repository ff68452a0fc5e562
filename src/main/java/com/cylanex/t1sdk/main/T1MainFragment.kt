/*
 * Hosts the SDK activity's entry screen. Once its view exists, it creates T1MainVM, binds the
 * config report list and starts a chain: a connectivity check, then configuration, then log-on,
 * then reading the launching intent. startServices picks the next step of that chain, and the
 * internet dialog's callback calls it again. The intent handlers and the open* methods turn caller
 * input into navigation to the card-reader or custom-service screens. checkBillItemAndGoToNewPage
 * validates bill and payment numbers with weighted mod-11 check digits. Many steps use t1Activity,
 * which is set in onAttach.
 */
package com.cylanex.t1sdk.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.service.CustomServiceType
import com.cylanex.t1sdk.settings.store.config.adapter.ConfigReportAdapter
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.findNavControllerSafely
import com.cylanex.t1sdk.util.utility.getAmountFromPaymentNumber
import com.cylanex.t1sdk.util.utility.isInternetEnabled
import com.cylanex.t1sdk.util.utility.toast
import com.cylanex.t1sdk.util.utility.enums.ProjectBuildType
import com.cylanex.t1sdk.util.utility.enums.TransactionType
import com.cylanex.t1sdk.util.utility.zlh.isConfigCompleted
import com.cylanex.t1sdk.util.utility.zlh.isForcedToUpdate
import com.cylanex.t1sdk.util.utility.zlh.isLogOnCompleted
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import db.DataBaseManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import manager.T1Manager
import transaction.base.enums.Flavour
import transaction.base.models.LogOnReqModel

class T1MainFragment(private val layoutRes: Int = R.layout.fragment_t1_main) : BaseFragment() {
    internal lateinit var t1Activity: T1Activity
    internal lateinit var vm: T1MainVM
    /**
     * Holds the last report list instance the observer saw; it is compared by identity, so the
     * same list object posted again does not queue another print check.
     */
    private var lastReportItems: Any? = null
    internal var startType: String = ""
    /**
     * Cyclic weights 2 to 7 used by the three check-digit methods; with 30 entries, the digit
     * string being summed can be at most 30 characters long.
     */
    private var codes = intArrayOf(
        2, 3, 4, 5, 6, 7, 2, 3, 4, 5, 6, 7, 2, 3, 4, 5, 6, 7, 2, 3, 4, 5, 6, 7, 2, 3, 4, 5, 6, 7
    )

    override fun getLayoutRes(): Int = layoutRes

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hard cast means this fragment can only be attached to a T1Activity; any other host
        // throws ClassCastException here.
        t1Activity = activity as T1Activity
    }

    override suspend fun onAfterViewCreated(view: View) {
        // The view model must exist before initAdapter, which observes its LiveData.
        vm = ViewModelProvider(this).get(T1MainVM::class.java)
        initAdapter()
        checkConfigAndLogon()
    }

    /**
     * Without connectivity, startServices runs only when InternetCheckDialog invokes its callback.
     */
    private fun checkConfigAndLogon(): Any = if (t1Activity.isInternetEnabled())
        startServices()
    else
        InternetCheckDialog { startServices() }.show(t1Activity.supportFragmentManager, "InternetCheckFragment")

    /**
     * Defaults are read at call time. Config done and no forced update, plus log-on done, leads to
     * reading the intent once resumed. Config done but no log-on leads to checkLogon. Anything
     * else, including a forced update, goes to checkConfig.
     */
    internal fun startServices(
        isConfig: Boolean = isConfigCompleted(), isLogon: Boolean = isLogOnCompleted()
    ): Job =
        if (isConfig && !isForcedToUpdate())
            if (isLogon)
                lifecycleScope.launchWhenResumed { getIntentArguments() }
            else
                checkLogon()
        else
            checkConfig()

    private fun initAdapter() {
        val adapter = ConfigReportAdapter()
        // Uses view!!, so this must run after the view is created, as onAfterViewCreated
        // guarantees.
        view!!.findViewById<RecyclerView>(R.id.rvT1Fragment).adapter = adapter
        // On every emission the list is replaced; a new list also queues loadConfigReports until
        // the fragment is resumed.
        vm.configReportItemLiveData.observe(viewLifecycleOwner) {
            adapter.setItems(it)
            if (it === lastReportItems) return@observe
            lastReportItems = it
            lifecycleScope.launchWhenResumed { checkPaperAndPrint() }
        }
    }

    /**
     * Runs in its own Main-dispatcher scope rather than lifecycleScope, so it is not cancelled
     * with the fragment.
     */
    private fun checkConfig() = CoroutineScope(Dispatchers.Main).launch {
        // Once the master-key flag is set, a later pass skips the card screens and sends the
        // configuration request on the IO dispatcher.
        if (!ZLH.get("zlhMasterKeyInjected", false)) {
            if ("parsian" == Flavour.PARSIAN.pspName || "parsian" == Flavour.SEPEHR.pspName || "parsian" == Flavour.BEH_PARDAKHT.pspName) {
                ZLH.put("zlhMasterKeyInjected", true)
                checkConfigAndLogon()
            } else if ("parsian" == Flavour.SADAD.pspName) findNavController().navigate(R.id.sadadSmartCardFragment)
            else
                findNavController().navigate(R.id.smartCardEnterCardFragment)
        } else withContext(Dispatchers.IO) { checkConfigRequest() }
    }

    /**
     * After a 350 ms delay on the IO dispatcher, the serial number is saved to the database and to
     * ZLH before the log-on request is built with a fresh stan. The result is delivered to
     * T1MainFragmentCheckLogonListener.
     */
    internal fun checkLogon() = CoroutineScope(Dispatchers.IO).launch {
        delay(350L)
        DataBaseManager.setSerialNumber(organisedSerialNumber)
        ZLH.put("serialNumber", organisedSerialNumber)
        val logOnReqModel = LogOnReqModel(
            stan = T1Manager.getStan(true).toString(), serialNumber = organisedSerialNumber
        )
        T1Manager.runLogOn(t1Activity, logOnReqModel, T1MainFragmentCheckLogonListener(this@T1MainFragment))
    }

    /**
     * With no extras nothing happens. A non-empty "type" extra takes the native/Xamarin path.
     * Otherwise a "type" query parameter on the intent data takes the web path. If neither is
     * present, a toast is shown and the activity backs out.
     */
    internal fun getIntentArguments() = lifecycleScope.launchWhenResumed {
        val bundle = t1Activity.intent.extras
        if (bundle != null)
            when {
                !"nativeAppDebug".startsWith(ProjectBuildType.CYLANEX_APP.applicationName) -> {
                    if (bundle.getString("type", "") != "")
                        getIntentArgumentFormNativeOrXamarinApplication(bundle)
                    else if (t1Activity.intent.data?.getQueryParameter("type") != null)
                        getIntentArgumentFormWebApplication(t1Activity.intent.data)
                    else {
                        toast("فیلد ها درست وارد نشده است.")
                        t1Activity.onBackPressed()
                    }
                }
                else -> getIntentArgumentFromCylanexApplication(bundle)
            }
    }

    internal fun startSetting() = findNavControllerSafely()?.navigate(R.id.settingsChooseModeFragment)

    /**
     * Goes to the card reader as a BALANCE transaction, carrying the callback URL and tracking
     * code.
     */
    internal fun openBalancePageURL(callBackURL: String, trackingCode: String) {
        findNavControllerSafely()?.navigate(
            T1MainFragmentDirections.actionMainFragmentToCardReaderFragment(
                type = TransactionType.BALANCE,
                callBack = callBackURL,
                shopTrackingCode = trackingCode
            )
        )
    }

    private fun openBill() = lifecycleScope.launchWhenResumed {
        delay(2000L)
        findNavControllerSafely()?.navigate(
            T1MainFragmentDirections.actionMainFragmentToCardReaderFragment(
                type = TransactionType.BILL,
                paymentNumber = "2009646",
                billNumber = "124076606235",
                price = getAmountFromPaymentNumber("2009646")
            )
        )
    }

    /**
     * Defers to openBalancePageAfterDelay, but only once the fragment is resumed.
     */
    internal fun openBalancePage(
        trackingCode: String = "CustomTrackingCode",
        pan: String = "",
        track2: String = ""
    ) = lifecycleScope.launchWhenResumed {
        openBalancePageAfterDelay(trackingCode, pan, track2)
    }

    private fun openTransactionPage() = lifecycleScope.launchWhenResumed {
        val action = T1MainFragmentDirections.actionMainFragmentToCardReaderFragment(
            type = TransactionType.PURCHASE,
            price = "1000"
        )
        // The action is built first, and navigation through the activity's navHostT1 controller
        // happens 150 ms later while resumed.
        delay(150)
        Navigation.findNavController(
            t1Activity, R.id.navHostT1
        ).navigate(action)
    }

    private fun openTopUpCharge() = lifecycleScope.launchWhenResumed {
        val action = T1MainFragmentDirections.actionMainFragmentToCardReaderFragment(
            type = TransactionType.TOP_UP_CHARGE, phone = "09000000000", operatorType = 1, price = "20000"
        )
        delay(150)
        Navigation.findNavController(t1Activity, R.id.navHostT1).navigate(action)
    }

    private fun openPinCharge() = lifecycleScope.launchWhenResumed {
        val action = T1MainFragmentDirections.actionMainFragmentToCardReaderFragment(
            type = TransactionType.PIN_CHARGE, operatorType = 1, price = "50000"
        )
        delay(150)
        Navigation.findNavController(t1Activity, R.id.navHostT1).navigate(action)
    }

    internal fun openReports() {
        Navigation.findNavController(t1Activity, R.id.navHostT1).navigate(R.id.reportsFragment)
    }

    internal fun openResponseTimePage() {
        Navigation.findNavController(t1Activity, R.id.navHostT1).navigate(R.id.handleResponseTimeFragment)
    }

    /**
     * Checks run in order and the first failure shows its toast and returns false. Length of at
     * least 5 and digits only come first, which guarantees the toInt calls in the check-digit
     * methods never see a non-digit.
     */
    internal fun checkBillItemAndGoToNewPage(
        billNumber: String, paymentNumber: String
    ) = when {
        billNumber.length < 5 -> {
            toast("شماره قبض را درست وارد کنید ")
            false
        }
        paymentNumber.length < 5 -> {
            toast("شماره پرداخت را درست وارد کنید ")
            false
        }
        billNumber.any { !it.isDigit() } -> {
            toast("شماره قبض را درست وارد کنید ")
            false
        }
        paymentNumber.any { !it.isDigit() } -> {
            toast("شماره پرداخت را درست وارد کنید ")
            false
        }
        !checkBillControlNumber(billNumber) -> {
            toast("شماره قبض را اشتباه است ")
            false
        }
        !checkPaymentFirstControlNumber(paymentNumber) -> {
            toast("شماره پرداخت را اشتباه است ")
            false
        }
        !checkPaymentSecondControlNumber(billNumber, paymentNumber) -> {
            toast("شماره پرداخت را اشتباه است ")
            false
        }
        else -> true
    }

    /**
     * The last digit is the check digit. The rest is reversed, weighted by codes, summed and
     * reduced mod 11, and a remainder r > 1 gives 11 − r, otherwise 0. For 1234560, the reversed
     * body 654321 gives 12+15+16+15+12+7 = 77, so r = 0, b = 0, and the check passes.
     */
    private fun checkBillControlNumber(s: String = ""): Boolean {
        val str = s.reversed().removeRange(0, 1)
        var sum = 0
        for (i: Int in str.indices) sum += (str[i].toString().toInt() * codes[i])
        val a: Int = sum % 11
        val b = if (a > 1) 11 - a else 0
        val c: Int = s.substring(s.length - 1, s.length).toInt()
        return c == b
    }

    /**
     * The second-to-last digit is the check digit, computed over every digit before it. For
     * 12343X, the body 1234 reversed gives 8+9+8+5 = 30, r = 8, b = 3, so the digit before the
     * last must be 3.
     */
    private fun checkPaymentFirstControlNumber(s: String = ""): Boolean {
        val str = s.reversed().removeRange(0, 2)
        var sum = 0
        for (i: Int in str.indices) sum += (str[i].toString().toInt() * codes[i])
        val a: Int = sum % 11
        val b = if (a > 1) 11 - a else 0
        val c: Int = s.substring(s.length - 2, s.length - 1).toInt()
        return c == b
    }

    private fun checkPaymentSecondControlNumber(
        billNumber: String = "", paymentNumber: String = ""
    ): Boolean {
        // Covers the full bill number followed by every payment digit except the last, so the
        // combined length minus one must fit the 30 weights.
        val str = (billNumber + paymentNumber.substring(0, paymentNumber.length - 1)).reversed()
        var sum = 0
        for (i: Int in str.indices) sum += (str[i].toString().toInt() * codes[i])
        val a: Int = sum % 11
        val b = if (a > 1) 11 - a else 0
        // The payment number's final digit is checked against the mod-11 result over bill and
        // payment together.
        val c: Int = paymentNumber.substring(paymentNumber.length - 1, paymentNumber.length).toInt()
        return c == b
    }

    /**
     * Reads from the activity on every access, so it is valid only after onAttach.
     */
    internal val organisedSerialNumber: String
        get() = t1Activity.organisedSerialNumber

    internal fun sendLastTransactionStatusByIntent() = lifecycleScope.launchWhenResumed {
        // The triple's first, second and third parts become the transaction, advice and reverse
        // status extras of the result intent.
        val lastTransactionStatus = T1Manager.getLastTransactionStatus()
        Intent().apply {
            putExtra("transactionStatus", lastTransactionStatus.first)
            putExtra("adviceStatus", lastTransactionStatus.second)
            putExtra("reverseStatus", lastTransactionStatus.third)
        }.run {
            // The result is set before finish so the calling activity receives RESULT_OK with
            // these extras.
            t1Activity.setResult(Activity.RESULT_OK, this)
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            t1Activity.finish()
        }
    }

    private fun getIntentArgumentFormNativeOrXamarinApplication(bundle: Bundle) =
        lifecycleScope.launchWhenResumed {
            handleNativeOrXamarinIntent(this@T1MainFragment, bundle)
        }

    private fun getIntentArgumentFormWebApplication(uri: Uri?) = lifecycleScope.launchWhenResumed {
        handleWebIntent(this@T1MainFragment)
    }

    private fun getIntentArgumentFromCylanexApplication(bundle: Bundle?) =
        lifecycleScope.launchWhenResumed {
            readCylanexArgs(bundle)
        }

    internal fun openCardReaderFragment(
        transactionType: TransactionType = TransactionType.PURCHASE,
        amount: String = "",
        phone: String? = "",
        operator: String? = "0",
        shopTrackingCode: String,
        paymentNumber: String = "",
        billNumber: String = "",
        callBackURL: String = "",
        pan: String = "",
        track2: String = ""
    ) {
        // Maps operator codes to the card reader's numeric type; null or any unlisted code becomes
        // 0.
        val phoneOperatorType = when (operator) {
            "MTN" -> 1
            "MCI" -> 2
            "RGT" -> 3
            else -> 0
        }
        // Forwards every argument unchanged except the operator, which is passed as its mapped
        // number.
        findNavController().navigate(
            T1MainFragmentDirections.actionMainFragmentToCardReaderFragment(
                type = transactionType,
                phone = phone,
                operatorType = phoneOperatorType,
                billNumber = billNumber,
                paymentNumber = paymentNumber,
                price = amount,
                callBack = callBackURL,
                shopTrackingCode = shopTrackingCode,
                pan = pan,
                track2 = track2
            )
        )
    }

    internal fun openCustomServiceFragment(
        customServiceType: CustomServiceType = CustomServiceType.ADVICE,
        stan: String = "",
        shopTrackingCode: String = ""
    ) {
        // The stan argument is passed as the destination's trackingNumber.
        findNavController().navigate(
            T1MainFragmentDirections.actionMainFragmentToCustomServiceFragment(
                type = customServiceType,
                trackingNumber = stan,
                shopTrackingCode = shopTrackingCode
            )
        )
    }

    internal fun openCustomServiceWebFragment(
        customServiceType: CustomServiceType = CustomServiceType.ADVICE,
        stan: String = "",
        shopTrackingCode: String = "",
        callBackApi: String = "",
        image: String = ""
    ) {
        // Like openCustomServiceFragment, but targets the web variant and also passes the callback
        // API and image.
        findNavController().navigate(
            T1MainFragmentDirections.actionMainFragmentToCustomServiceFromWebFragment(
                type = customServiceType,
                trackingNumber = stan,
                shopTrackingCode = shopTrackingCode,
                callBackApi = callBackApi,
                image = image
            )
        )
    }
}
