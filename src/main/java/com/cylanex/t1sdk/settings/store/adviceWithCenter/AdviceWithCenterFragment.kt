/*
 * Shows the most recent stored transaction and lets the user send an advice for it to the center,
 * then stores the outcome on that transaction. When the view is ready, the fragment loads the last
 * transaction from T1Manager and decides between an empty message and a detail panel. The detail
 * panel shows terminal, masked PAN and amount, and chooses what is visible by transaction type.
 * The confirm button runs startAdvice, which shows a loading panel, calls T1Manager.advice and, in
 * its callback, writes the result text and calls updateTransaction. The back buttons leave through
 * navigateUp.
 */
package com.cylanex.t1sdk.settings.store.adviceWithCenter

import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.convertNumbersToPersian
import com.cylanex.t1sdk.util.utility.findNavControllerSafely
import com.cylanex.t1sdk.util.utility.findString
import com.cylanex.t1sdk.util.utility.getSecurePan
import com.cylanex.t1sdk.util.utility.hide
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.show
import com.cylanex.t1sdk.util.utility.sortPrice
import com.cylanex.t1sdk.util.utility.views.ResultButtonView
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.model.ConfigurationModel
import db.entities.TransactionEntity
import manager.T1Manager
import transaction.base.TransactionType

/**
 * The layout can be passed in, but any layout used must contain every view id looked up below,
 * since the found views are used without null checks.
 */
class AdviceWithCenterFragment(@LayoutRes private val layoutRes: Int = R.layout.fragment_advice_with_center) :
    BaseFragment() {

    private val configModel: ConfigurationModel by lazy { (ZLH["ZLH_CONFIGURATION_MODEL"]) as ConfigurationModel }
    private var btnConfirm: ResultButtonView? = null
    private var btnClose: ResultButtonView? = null
    private var transaction: TransactionEntity? = null
    private var referenceNumber: String = ""
    private var stan: String = ""

    override fun getLayoutRes(): Int {
        return layoutRes
    }

    override suspend fun onAfterViewCreated(v: View) {
        fetchArgument()
        // The comparison with false is true for a null transaction or adviceDone of true, so only
        // a transaction with adviceDone exactly false reaches initViews.
        if (transaction?.adviceDone != false) {
            requireView().findViewById<View>(R.id.tvEmptyAdviceWithCenterFragment).show()
        } else {
            initViews()
        }
    }

    /**
     * The transaction comes from T1Manager, not from fragment arguments, and it must be loaded
     * before the adviceDone check runs.
     */
    private suspend fun fetchArgument() {
        transaction = T1Manager.getLastTransaction()
    }

    private fun initViews() {
        ResultButtonView(
            view = requireView().findViewById(R.id.btnConfirmAdviceWithCenter),
            text = findString(R.string.confirm),
            icon = R.drawable.ic_result_print,
            backgroundRes = R.drawable.bg_charge_green,
            textSize = 16,
            iconTint = R.color.white
        ) {
            lifecycleScope.launchWhenResumed {
            }
        }
        ResultButtonView(
            view = requireView().findViewById(R.id.btnCloseAdviceWithCenterFragment),
            text = findString(R.string.back),
            icon = R.drawable.ic_result_close,
            backgroundRes = R.drawable.bg_button_view,
            textSize = 16,
            iconTint = R.color.white
        ) {
            it.isClickable = false
            lifecycleScope.launchWhenResumed {
                findNavControllerSafely()?.navigateUp()
            }
        }
        // The terminal field is filled with the merchantId from the configuration model stored in
        // ZLH.
        requireView().findViewById<TextView>(R.id.tvTransactionTerminalAdviceWithCenterFragment).text =
            (ZLH["ZLH_CONFIGURATION_MODEL"] as ConfigurationModel).merchantId

        // A missing PAN falls back to an empty string before masking by getSecurePan.
        val pan = transaction?.pan ?: ""
        requireView().findViewById<TextView>(R.id.tvTransactionPanAdviceWithCenterFragment).text = getSecurePan(pan)
        // The amount is first formatted by sortPrice, then its digits are converted to Persian,
        // and a currency suffix is appended.
        requireView().findViewById<TextView>(R.id.tvTransactionAmountAdviceWithCenterFragment).text =
            convertNumbersToPersian(sortPrice(transaction?.amount ?: "")) + " ریال"

        logPos("report item reference=$referenceNumber, stan=$stan, type=${transaction?.transactionType}")

        // Only PURCHASE and PIN_CHARGE show the content panel and both buttons with a type label;
        // BALANCE, TOP_UP_CHARGE and BILL show only the empty message, and a null type changes
        // nothing.
        when (transaction?.transactionType) {
            TransactionType.BALANCE -> {
                requireView().findViewById<View>(R.id.tvEmptyAdviceWithCenterFragment).show()
            }
            TransactionType.PURCHASE -> {
                val txtType = requireView().findViewById<TextView>(R.id.tvTypeAdviceWithCenterFragment)
                txtType.text = "تراکنش خرید"
                requireView().findViewById<View>(R.id.llContentAdviceWithCenterFragment).show()
                requireView().findViewById<View>(R.id.btnConfirmAdviceWithCenter).show()
                requireView().findViewById<View>(R.id.btnCloseAdviceWithCenterFragment).show()
            }
            TransactionType.PIN_CHARGE -> {
                val txtType = requireView().findViewById<TextView>(R.id.tvTypeAdviceWithCenterFragment)
                txtType.text = "خرید شارژ"
                requireView().findViewById<View>(R.id.llContentAdviceWithCenterFragment).show()
                requireView().findViewById<View>(R.id.btnConfirmAdviceWithCenter).show()
                requireView().findViewById<View>(R.id.btnCloseAdviceWithCenterFragment).show()
            }
            TransactionType.TOP_UP_CHARGE -> {
                requireView().findViewById<View>(R.id.tvEmptyAdviceWithCenterFragment).show()
            }
            TransactionType.BILL -> {
                requireView().findViewById<View>(R.id.tvEmptyAdviceWithCenterFragment).show()
            }
            null -> {}
        }
        btnConfirm = ResultButtonView(
            view = requireView().findViewById(R.id.btnConfirmAdviceWithCenter),
            text = findString(R.string.advice),
            icon = R.drawable.ic_pay_off,
            backgroundRes = R.drawable.bg_charge_green,
            textSize = 16,
            iconTint = R.color.white
        ) {
            startAdvice()
        }
        btnClose = ResultButtonView(
            view = requireView().findViewById(R.id.btnCloseAdviceWithCenterFragment),
            text = findString(R.string.back),
            icon = R.drawable.ic_result_close,
            backgroundRes = R.drawable.bg_button_view,
            textSize = 16,
            iconTint = R.color.white
        ) {
            // Disabling the click stops a second tap from starting another navigateUp.
            it.isClickable = false
            closeFragment()
        }
    }

    private fun startAdvice() {
        // Loading replaces the content panel while the advice request is running.
        requireView().findViewById<View>(R.id.llLoadingAdviceWithCenterFragment).show()
        requireView().findViewById<View>(R.id.llContentAdviceWithCenterFragment).hide()
        // A null reference number is sent as an empty string.
        T1Manager.advice(requireActivity(), transaction?.referenceNumber ?: "") { isSuccess, message ->
            lifecycleScope.launchWhenResumed {
                logPos("Advice : isSuccess:$isSuccess |||| message : $message")
                requireView().findViewById<View>(R.id.llLoadingAdviceWithCenterFragment).hide()
                requireView().findViewById<View>(R.id.tvEmptyAdviceWithCenterFragment).show()
                // The message from the callback is appended to the status text on both failure and
                // success.
                if (!isSuccess) {
                    requireView().findViewById<TextView>(R.id.tvEmptyAdviceWithCenterFragment).text =
                        "تسویه با شکست مواجه شد $message"
                } else
                    requireView().findViewById<TextView>(R.id.tvEmptyAdviceWithCenterFragment).text =
                        "تسویه با موفقیت انجام شد$message"
                // The outcome is saved in both cases; a failed advice stores adviceDone as false,
                // so the next visit still passes the check in onAfterViewCreated and offers the
                // advice again.
                updateTransaction(isSuccess, message)
            }
        }
    }

    /**
     * Returns the launched Job, and the navigation waits until the fragment is resumed.
     */
    private fun closeFragment() = lifecycleScope.launchWhenResumed {
        findNavControllerSafely()?.navigateUp()
    }

    private fun updateTransaction(adviceDone: Boolean, message: String) = lifecycleScope.launchWhenResumed {
        // The last transaction is read again at this point rather than taken from the field, and
        // when it is null nothing is saved.
        val transaction = T1Manager.getLastTransaction()
        transaction?.adviceDone = adviceDone
        transaction?.failureMessage = message
        transaction?.let { T1Manager.updateTransaction(it) }
    }
}
