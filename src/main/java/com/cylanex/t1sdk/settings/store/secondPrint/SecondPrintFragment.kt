/*
 * Shows four buttons that each reprint the receipt of the last stored transaction of one type:
 * purchase, bill, top-up charge or PIN charge. After the view is created, the merchant
 * configuration is read once, then a click hides the error text and starts a coroutine that
 * collects the latest transaction of that type. A non-null transaction goes to initPrinted, which
 * picks the matching T1Manager print call from the transaction's own type and fills it from the
 * transaction and the configuration. If no transaction is found, the error text is shown instead.
 */
package com.cylanex.t1sdk.settings.store.secondPrint

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.getSecurePan
import com.cylanex.t1sdk.util.utility.hide
import com.cylanex.t1sdk.util.utility.show
import com.cylanex.t1sdk.util.utility.views.StoreMainItemView
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.model.ConfigurationModel

import db.entities.TransactionEntity

import hardware.printer.ChargeType
import hardware.printer.IPrinterListener
import hardware.printer.ResultType

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect

import manager.T1Manager

import transaction.base.TransactionType

/**
 * The layout defaults to fragment_second_print, but any layout passed in must contain every view
 * id looked up below, or findViewById fails at click time.
 */
class SecondPrintFragment(private val layoutRes: Int = R.layout.fragment_second_print) :
    BaseFragment() {
    /**
     * Set in onAfterViewCreated before any click handler exists; the printing code reads it, so
     * touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var configModel: ConfigurationModel

    override fun getLayoutRes() = layoutRes
    override suspend fun onAfterViewCreated(v: View) {
        // The cast throws if the value stored under this key is missing or is not a
        // ConfigurationModel, so initViews never runs and no button is wired.
        configModel = ZLH.get("ZLH_CONFIGURATION_MODEL") as ConfigurationModel
        // Must follow the assignment above, since every click path ends in initPrinted, which
        // reads configModel.
        initViews()
    }

    /**
     * Wires all four buttons the same way and returns the Job from the last click call; the other
     * three results are dropped.
     */
    private fun initViews(): Job {
        requireView().findViewById<StoreMainItemView>(R.id.btnPurchaseSecondPrintFragment)
            .click(lifecycleScope) {
                // Hiding the error first keeps a message from an earlier empty lookup from showing
                // next to a new result.
                requireView().findViewById<View>(R.id.tvErrorSecondPrintFragment).hide()
                // The enum name is passed as a string, so the lookup depends on T1Manager matching
                // transactions by that text.
                getCustomTransaction(TransactionType.PURCHASE.toString())
            }


        requireView().findViewById<StoreMainItemView>(R.id.btnBillSecondPrintFragment)
            .click(lifecycleScope) {
                requireView().findViewById<View>(R.id.tvErrorSecondPrintFragment).hide()
                getCustomTransaction(TransactionType.BILL.toString())
            }


        requireView().findViewById<StoreMainItemView>(R.id.btnDirectChargeSecondPrintFragment)
            .click(lifecycleScope) {
                requireView().findViewById<View>(R.id.tvErrorSecondPrintFragment).hide()
                getCustomTransaction(TransactionType.TOP_UP_CHARGE.toString())
            }


        // Same pattern as the three buttons above, for PIN charges.
        return requireView().findViewById<StoreMainItemView>(R.id.btnChargeSecondPrintFragment)
            .click(lifecycleScope) {
                requireView().findViewById<View>(R.id.tvErrorSecondPrintFragment).hide()
                getCustomTransaction(TransactionType.PIN_CHARGE.toString())
            }

    }


    /**
     * Each call starts its own collector; a flow that emits more than once prints or shows the
     * error once per emission.
     */
    private fun getCustomTransaction(type: String): Job {
        // launchWhenResumed suspends the work while the fragment is not resumed, so requireView
        // and requireContext below run only while the view is present.
        return lifecycleScope.launchWhenResumed {
            T1Manager.getLastTransactionWithType(type).collect {
                // A null emission means no stored transaction of this type, which is shown through
                // the error text instead of a receipt.
                if (it != null)
                    initPrinted(it)
                else
                    requireView().findViewById<View>(R.id.tvErrorSecondPrintFragment).show()
            }
        }
    }


    /**
     * The printer is chosen from transaction.transactionType, not from the button that was
     * pressed, so a record whose stored type differs from the query prints under its own branch.
     */
    private fun initPrinted(transaction: TransactionEntity): Job {
        return lifecycleScope.launchWhenResumed {
            // Each branch maps nullable transaction fields with orEmpty, so a missing value prints
            // as a blank field rather than failing.
            when (transaction.transactionType) {

                TransactionType.PURCHASE -> {
                    // resultType follows isSuccess: for example, a failed purchase prints as ERROR
                    // with failureMessage as its error text.
                    T1Manager.printShaparakPurchase(
                        context = requireContext(),
                        viewGroup = requireView().findViewById(R.id.llContentSecondPrintFragment),
                        merchantName = configModel.merchantName.orEmpty(),
                        merchantTell = configModel.merchantTell.orEmpty(),
                        merchantID = configModel.merchantId.orEmpty(),
                        resultType = if (transaction.isSuccess) ResultType.SUCCESS else ResultType.ERROR,
                        cardNumber = getSecurePan(transaction.pan.orEmpty()),
                        price = transaction.amount.orEmpty(),
                        date = transaction.date.orEmpty(),
                        time = transaction.time.orEmpty(),
                        referenceNumber = transaction.referenceNumber.orEmpty(),
                        trackingCode = transaction.stan.orEmpty(),
                        terminalNumber = configModel.posId.orEmpty(),
                        errorMessage = transaction.failureMessage.orEmpty(),
                        isSecondReceipt = false,
                        listener = object : IPrinterListener {
                            // Both printer callbacks are empty, so print completion and print
                            // errors are not shown on screen.
                            override fun onPrintFinish() {}
                            override fun onError(i: Int) {}
                        }
                    )
                }

                TransactionType.TOP_UP_CHARGE -> {
                    // Top-up and PIN charges share printShaparakCharge and differ only in
                    // chargeType, plus the chargeNumber that only the PIN branch passes.
                    T1Manager.printShaparakCharge(
                        context = requireContext(),
                        viewGroup = requireView().findViewById<ConstraintLayout>(R.id.llContentSecondPrintFragment),
                        merchantName = configModel.merchantName.orEmpty(),
                        merchantTell = configModel.merchantTell.orEmpty(),
                        merchantID = configModel.merchantId.orEmpty(),
                        resultType = if (transaction.isSuccess) ResultType.SUCCESS else ResultType.ERROR,
                        chargeType = ChargeType.TOP_UP,
                        cardNumber = getSecurePan(transaction.pan.orEmpty()),
                        price = transaction.amount.orEmpty(),
                        date = transaction.date.orEmpty(),
                        time = transaction.time.orEmpty(),
                        referenceNumber = transaction.referenceNumber.orEmpty(),
                        trackingCode = transaction.stan.orEmpty(),
                        terminalNumber = configModel.posId.orEmpty(),
                        errorMessage = transaction.failureMessage.orEmpty(),
                        listener = object : IPrinterListener {
                            override fun onPrintFinish() {}
                            override fun onError(i: Int) {}
                        }
                    )
                }

                TransactionType.PIN_CHARGE -> {
                    // A fixed string of asterisks is passed as chargeNumber, so no charge number
                    // from the stored transaction appears on this receipt.
                    T1Manager.printShaparakCharge(
                        context = requireContext(),
                        viewGroup = requireView().findViewById<ConstraintLayout>(R.id.llContentSecondPrintFragment),
                        merchantName = configModel.merchantName.orEmpty(),
                        merchantTell = configModel.merchantTell.orEmpty(),
                        merchantID = configModel.merchantId.orEmpty(),
                        resultType = if (transaction.isSuccess) ResultType.SUCCESS else ResultType.ERROR,
                        chargeType = ChargeType.PIN,
                        chargeNumber = "********",
                        cardNumber = getSecurePan(transaction.pan.orEmpty()),
                        price = transaction.amount.orEmpty(),
                        date = transaction.date.orEmpty(),
                        time = transaction.time.orEmpty(),
                        referenceNumber = transaction.referenceNumber.orEmpty(),
                        trackingCode = transaction.stan.orEmpty(),
                        terminalNumber = configModel.posId.orEmpty(),
                        errorMessage = transaction.failureMessage.orEmpty(),
                        listener = object : IPrinterListener {
                            override fun onPrintFinish() {}
                            override fun onError(i: Int) {}
                        }
                    )
                }

                // Bills also carry billNumber and paymentNumber.
                // Both are blank when null.
                TransactionType.BILL -> {
                    // Same parameters as the purchase receipt, plus the two bill identifiers;
                    // there is no isSecondReceipt argument here.
                    T1Manager.printShaparakBill(
                        context = requireContext(),
                        viewGroup = requireView().findViewById<ConstraintLayout>(R.id.llContentSecondPrintFragment),
                        merchantName = configModel.merchantName.orEmpty(),
                        merchantTell = configModel.merchantTell.orEmpty(),
                        merchantID = configModel.merchantId.orEmpty(),
                        resultType = if (transaction.isSuccess) ResultType.SUCCESS else ResultType.ERROR,
                        cardNumber = getSecurePan(transaction.pan.orEmpty()),
                        billNumber = transaction.billNumber.orEmpty(),
                        paymentNumber = transaction.paymentNumber.orEmpty(),
                        price = transaction.amount.orEmpty(),
                        date = transaction.date.orEmpty(),
                        time = transaction.time.orEmpty(),
                        referenceNumber = transaction.referenceNumber.orEmpty(),
                        trackingCode = transaction.stan.orEmpty(),
                        terminalNumber = configModel.posId.orEmpty(),
                        errorMessage = transaction.failureMessage.orEmpty(),
                        listener = object : IPrinterListener {
                            // As in the other branches, printer results are ignored, and types
                            // with no branch below print nothing and show no error.
                            override fun onPrintFinish() {}
                            override fun onError(i: Int) {}
                        }
                    )
                }

                else -> {}
            }
        }
    }


}
