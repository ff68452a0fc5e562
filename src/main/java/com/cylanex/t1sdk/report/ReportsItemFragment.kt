/*
 * Shows one stored transaction's details and lets the user print its receipt once. The navigation
 * arguments carry a reference number and a stan. An empty reference number makes the lookup go by
 * stan, otherwise by reference number. Every entity the chosen flow emits replaces the shared
 * `transaction` field and reruns `initViews` on the main thread. `initViews` fills the common
 * fields, picks labels and error styling per transaction type, and wires the print button to
 * `initPrinted`, which reads the same `transaction` plus the configuration model and calls the
 * matching `T1Manager` print method. Both therefore depend on `transaction` having been assigned
 * first.
 */
package com.cylanex.t1sdk.report

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.convertNumbersToPersian
import com.cylanex.t1sdk.util.utility.getSecurePan
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.sortPrice
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.model.ConfigurationModel
import db.entities.TransactionEntity
import hardware.printer.ChargeType
import hardware.printer.IPrinter
import hardware.printer.IPrinterListener
import hardware.printer.ResultType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import manager.T1Manager
import transaction.base.TransactionType

/**
 * The layout can be swapped through the constructor; it defaults to the report item layout and is
 * handed to BaseFragment through getLayoutRes.
 */
class ReportsItemFragment(private val layoutRes: Int = R.layout.fragment_reports_item) :
    BaseFragment() {
    override fun getLayoutRes() = layoutRes

    /**
     * Holds the host cast to T1Activity; it supplies the context for colors, the button animation
     * and every print call.
     */
    private lateinit var activity: T1Activity


    /**
     * Written only by the flow collectors in fetchArguments. initViews and initPrinted read it
     * without a check, so touching it before the first emission throws
     * UninitializedPropertyAccessException.
     */
    lateinit var transaction: TransactionEntity

    /**
     * Resolved from ZLH on first access, which in practice is the first print tap; the cast throws
     * if the stored entry is missing or of another type. initViews reads the same key directly
     * rather than through this property.
     */
    private val configModel by lazy {
        ZLH.get("ZLH_CONFIGURATION_MODEL") as ConfigurationModel
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        activity = getActivity() as T1Activity
    }

    /**
     * Only starts the argument lookup; all view filling happens later, once a transaction arrives.
     */
    override suspend fun onAfterViewCreated(view: View) {
        fetchArguments()
    }


    /**
     * Set from the navigation arguments. An empty value selects the stan lookup, and the value is
     * printed on receipts as the reference number.
     */
    private var referenceNumber = ""
    /**
     * Set from the navigation arguments; used as the lookup key when referenceNumber is empty, and
     * also logged.
     */
    private var stan = ""

    /**
     * With no arguments bundle nothing is looked up and the screen stays unfilled. The `!!` on
     * either argument throws if it was passed as null.
     */
    private fun fetchArguments() = lifecycleScope.launchWhenCreated {
        arguments?.let {
            val args =
                ReportsItemFragmentArgs.fromBundle(it)
            referenceNumber = args.referenceNumber!!
            stan = args.stan!!
            // The nested launchWhenStarted suspends the database collection whenever the fragment
            // drops below STARTED and resumes it afterwards.
            lifecycleScope.launchWhenStarted {
                // Example: referenceNumber "" with stan "000123" takes the stan search;
                // referenceNumber "98765" searches by reference number and ignores stan.
                if (referenceNumber.isEmpty()) {
                    // collect runs its body for each emitted entity. Each emission overwrites
                    // transaction and calls initViews again, which re-fills the views and re-binds
                    // the print listener.
                    T1Manager.searchWithStan(stan).collect { entity ->
                        transaction = entity
                        // Switches to the main dispatcher before initViews, which touches views.
                        withContext(Dispatchers.Main) {
                            initViews()
                        }
                    }
                } else {
                    T1Manager.searchOnDBWithReferenceNumberLimited(referenceNumber).collect { entity ->
                        transaction = entity
                        withContext(Dispatchers.Main) {
                            initViews()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the launched Job at once. The body waits 85 ms before reading `view!!`, which throws
     * if the fragment's view has been destroyed by then.
     */
    private fun initViews() = lifecycleScope.launch {
        delay(85)
        // The terminal field shows the configured merchantId, not a value stored on the
        // transaction.
        view!!.findViewById<TextView>(R.id.tvTransactionTerminal).text =
            (ZLH.get("ZLH_CONFIGURATION_MODEL") as ConfigurationModel).merchantId


        // A null pan is passed to getSecurePan as an empty string, so the masking helper never
        // receives null.
        view!!.findViewById<TextView>(R.id.tvTransactionPan).text =
            getSecurePan(transaction.pan ?: "")


        // A null amount becomes an empty string. It goes through sortPrice and then
        // convertNumbersToPersian, and the currency suffix is appended last.
        val amount = transaction.amount ?: ""

        view!!.findViewById<TextView>(R.id.tvTransactionAmount).text =
            convertNumbersToPersian(sortPrice(amount)) + " ریال"

        // Logs both lookup keys and the resolved type, which ties a displayed entry to the key
        // that found it.
        logPos("report item reference=$referenceNumber, stan=$stan, type=${transaction.transactionType}")

        // Every branch compares `isSuccess == true`, so both false and null take the failure path.
        // That path sets the failure status text, colors it with failureColor and puts the error
        // background on the type label and the amount group. Types outside these five keep the
        // layout's default labels.
        when (transaction.transactionType) {
            TransactionType.PURCHASE -> {
                view!!.findViewById<TextView>(R.id.tvType).text = "تراکنش خرید"
                if (transaction.isSuccess == true)
                    view!!.findViewById<TextView>(R.id.tvTransactionStatus).text =
                        "عملیات موفق"
                else {
                    view!!.findViewById<TextView>(R.id.tvTransactionStatus).apply {
                        text = "عملیات ناموفق"
                        setTextColor(ContextCompat.getColor(activity, R.color.failureColor))
                    }
                    view!!.findViewById<TextView>(R.id.tvType)
                        .setBackgroundResource(R.drawable.bg_result_error_title)

                    view!!.findViewById<ConstraintLayout>(R.id.vgAmount)
                        .setBackgroundResource(R.drawable.bg_result_error_title)
                }
            }
            TransactionType.BALANCE -> {
                view!!.findViewById<TextView>(R.id.tvType).text = "تراکنش موجودی"
                if (transaction.isSuccess == true)
                    view!!.findViewById<TextView>(R.id.tvTransactionStatus).text =
                        "عملیات موفق"
                else {
                    view!!.findViewById<TextView>(R.id.tvTransactionStatus).apply {
                        text = "عملیات ناموفق"
                        setTextColor(ContextCompat.getColor(activity, R.color.failureColor))
                    }
                    view!!.findViewById<TextView>(R.id.tvType)
                        .setBackgroundResource(R.drawable.bg_result_error_title)
                    view!!.findViewById<ConstraintLayout>(R.id.vgAmount)
                        .setBackgroundResource(R.drawable.bg_result_error_title)
                }
            }
            // TOP_UP_CHARGE and PIN_CHARGE show the same type label, so on screen they look alike.
            // Only the printed receipt tells them apart, through ChargeType.
            TransactionType.TOP_UP_CHARGE -> {
                view!!.findViewById<TextView>(R.id.tvType).text = "خرید شارژ"
                if (transaction.isSuccess == true)
                    view!!.findViewById<TextView>(R.id.tvTransactionStatus).text =
                        "عملیات موفق"
                else {
                    view!!.findViewById<TextView>(R.id.tvTransactionStatus).apply {
                        text = "عملیات ناموفق"
                        setTextColor(ContextCompat.getColor(activity, R.color.failureColor))
                    }
                    view!!.findViewById<TextView>(R.id.tvType)
                        .setBackgroundResource(R.drawable.bg_result_error_title)
                    view!!.findViewById<ConstraintLayout>(R.id.vgAmount)
                        .setBackgroundResource(R.drawable.bg_result_error_title)
                }
            }
            TransactionType.PIN_CHARGE -> {
                view!!.findViewById<TextView>(R.id.tvType).text = "خرید شارژ"
                if (transaction.isSuccess == true)
                    view!!.findViewById<TextView>(R.id.tvTransactionStatus).text =
                        "عملیات موفق"
                else {
                    view!!.findViewById<TextView>(R.id.tvTransactionStatus).apply {
                        text = "عملیات ناموفق"
                        setTextColor(ContextCompat.getColor(activity, R.color.failureColor))
                    }
                    view!!.findViewById<TextView>(R.id.tvType)
                        .setBackgroundResource(R.drawable.bg_result_error_title)
                    view!!.findViewById<ConstraintLayout>(R.id.vgAmount)
                        .setBackgroundResource(R.drawable.bg_result_error_title)
                }
            }
            TransactionType.BILL -> {
                view!!.findViewById<TextView>(R.id.tvType).text = "پرداخت قبض"
                if (transaction.isSuccess == true)
                    view!!.findViewById<TextView>(R.id.tvTransactionStatus).text =
                        "عملیات موفق"
                else {
                    view!!.findViewById<TextView>(R.id.tvTransactionStatus).apply {
                        text = "عملیات ناموفق"
                        setTextColor(ContextCompat.getColor(activity, R.color.failureColor))
                    }
                    view!!.findViewById<TextView>(R.id.tvType)
                        .setBackgroundResource(R.drawable.bg_result_error_title)
                    view!!.findViewById<ConstraintLayout>(R.id.vgAmount)
                        .setBackgroundResource(R.drawable.bg_result_error_title)
                }
            }
            else -> {}
        }

        // After one tap the button is hidden. initViews never makes it visible again, so each view
        // instance prints at most once, even when later emissions re-bind this listener.
        view!!.findViewById<Button>(R.id.tvTransactionPrint).setOnClickListener {
            it.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_show))
            initPrinted()
            it.visibility = View.GONE
        }


    }


    /**
     * launchWhenResumed holds the print until the fragment is RESUMED. Each branch maps isSuccess
     * to ResultType, with null counting as ERROR, and passes the on-screen content container
     * together with merchant, card and transaction fields. Every null field becomes an empty
     * string.
     */
    private fun initPrinted() = lifecycleScope.launchWhenResumed {
        when (transaction.transactionType) {
            TransactionType.PURCHASE -> {
                val type = if (transaction.isSuccess == true) {
                    ResultType.SUCCESS
                } else {
                    ResultType.ERROR
                }
                // The purchase call takes an extra boolean, passed as false, between
                // failureMessage and the listener, which the other print calls do not have.
                T1Manager.printShaparakPurchase(
                    activity,
                    view!!.findViewById(R.id.vgContent),
                    configModel.merchantName ?: "",
                    configModel.merchantTell ?: "",
                    configModel.merchantId ?: "",
                    type,
                    getSecurePan(transaction.pan ?: ""),
                    transaction.amount ?: "",
                    transaction.date ?: "",
                    transaction.time ?: "",
                    referenceNumber,
                    transaction.stan ?: "",
                    configModel.posId ?: "",
                    transaction.failureMessage ?: "",
                    false,
                    object : IPrinterListener {
                        // Completion and error callbacks are empty, so print outcomes are not
                        // reported back; the hidden button leaves no retry on this screen.
                        override fun onPrintFinish() {
                        }

                        override fun onError(code: Int) {
                        }

                    })
            }
            TransactionType.BALANCE -> {
                val type = if (transaction.isSuccess == true) {
                    ResultType.SUCCESS
                } else {
                    ResultType.ERROR
                }
                // Balance receipts take the same argument order as purchase, minus the trailing
                // boolean.
                T1Manager.printShaparakBalance(
                    activity,
                    view!!.findViewById(R.id.vgContent),
                    configModel.merchantName ?: "",
                    configModel.merchantTell ?: "",
                    configModel.merchantId ?: "",
                    type,
                    getSecurePan(transaction.pan ?: ""),
                    transaction.amount ?: "",
                    transaction.date ?: "",
                    transaction.time ?: "",
                    referenceNumber,
                    transaction.stan ?: "",
                    configModel.posId ?: "",
                    transaction.failureMessage ?: "",
                    object : IPrinterListener {
                        override fun onPrintFinish() {
                        }

                        override fun onError(code: Int) {
                        }

                    })
            }
            // The charge type is fixed per branch: TOP_UP here and PIN below, both going through
            // printShaparakCharge.
            TransactionType.TOP_UP_CHARGE -> {
                val type = if (transaction.isSuccess == true) {
                    ResultType.SUCCESS
                } else {
                    ResultType.ERROR
                }
                // Top-up receipts pass the defaults for all four charge-specific fields.
                T1Manager.printShaparakCharge(
                    activity,
                    view!!.findViewById<ConstraintLayout>(R.id.vgContent),
                    configModel.merchantName ?: "",
                    configModel.merchantTell ?: "",
                    configModel.merchantId ?: "",
                    type,
                    ChargeType.TOP_UP,
                    IPrinter.OperatorType.IRANCELL,
                    "",
                    "",
                    "",
                    getSecurePan(transaction.pan ?: ""),
                    transaction.amount ?: "",
                    transaction.date ?: "",
                    transaction.time ?: "",
                    referenceNumber,
                    transaction.stan ?: "",
                    configModel.posId ?: "",
                    transaction.failureMessage ?: "",
                    object : IPrinterListener {
                        override fun onPrintFinish() {
                        }

                        override fun onError(code: Int) {
                        }

                    })
            }
            TransactionType.PIN_CHARGE -> {
                val type = if (transaction.isSuccess == true) {
                    ResultType.SUCCESS
                } else {
                    ResultType.ERROR
                }
                // PIN-charge receipts pass a fixed masked string in the second charge-specific
                // field and the defaults in the other three.
                T1Manager.printShaparakCharge(
                    activity,
                    view!!.findViewById<ConstraintLayout>(R.id.vgContent),
                    configModel.merchantName ?: "",
                    configModel.merchantTell ?: "",
                    configModel.merchantId ?: "",
                    type,
                    ChargeType.PIN,
                    IPrinter.OperatorType.IRANCELL,
                    "********",
                    "",
                    "",
                    getSecurePan(transaction.pan ?: ""),
                    transaction.amount ?: "",
                    transaction.date ?: "",
                    transaction.time ?: "",
                    referenceNumber,
                    transaction.stan ?: "",
                    configModel.posId ?: "",
                    transaction.failureMessage ?: "",
                    object : IPrinterListener {
                        override fun onPrintFinish() {
                        }

                        override fun onError(code: Int) {
                        }

                    })
            }
            TransactionType.BILL -> {
                val type = if (transaction.isSuccess == true) {
                    ResultType.SUCCESS
                } else {
                    ResultType.ERROR
                }
                // Bill receipts add billNumber and paymentNumber between the reference number and
                // the stan; either one becomes an empty string when null.
                T1Manager.printShaparakBill(
                    activity,
                    view!!.findViewById<ConstraintLayout>(R.id.vgContent),
                    configModel.merchantName ?: "",
                    configModel.merchantTell ?: "",
                    configModel.merchantId ?: "",
                    type,
                    getSecurePan(transaction.pan ?: ""),
                    transaction.amount ?: "",
                    transaction.date ?: "",
                    transaction.time ?: "",
                    referenceNumber,
                    transaction.billNumber ?: "",
                    transaction.paymentNumber ?: "",
                    transaction.stan ?: "",
                    configModel.posId ?: "",
                    transaction.failureMessage ?: "",
                    object : IPrinterListener {
                        override fun onPrintFinish() {
                        }

                        // The error code is dropped, so a failed bill print leaves no trace in
                        // this fragment.
                        override fun onError(code: Int) {
                        }

                    })
            }
            else -> {}
        }
    }

}
