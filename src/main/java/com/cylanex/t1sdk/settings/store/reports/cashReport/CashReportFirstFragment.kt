/*
 * Shows three store-item buttons that each open the cash report item screen, differing only in the
 * type argument passed: the default PURCHASE, CHARGE or BILL. The click handlers are attached once
 * the view exists.
 */
package com.cylanex.t1sdk.settings.store.reports.cashReport

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.findNavControllerSafely
import com.cylanex.t1sdk.util.utility.views.StoreMainItemView

class CashReportFirstFragment(private val layoutRes: Int = R.layout.fragment_cash_first) : BaseFragment() {
    override fun getLayoutRes() = layoutRes


    /**
     * This runs after the view is created, so the findViewById calls in initViews can find the
     * buttons.
     */
    override suspend fun onAfterViewCreated(view: View) {
        initViews()
    }

    private fun initViews() {
        // No argument is passed, so type takes the default PURCHASE from
        // CashReportFirstFragmentDirections.
        view?.findViewById<StoreMainItemView>(R.id.btnPurchaseCashFirstFragment)!!.click(lifecycleScope) {
            // If findNavControllerSafely returns null, the tap does nothing.
            findNavControllerSafely()?.navigate(
                CashReportFirstFragmentDirections.actionCashReportFirstToCashReportItem())
        }

        view?.findViewById<StoreMainItemView>(R.id.btnChargeCashFirstFragment)!!.click(lifecycleScope) {
            findNavControllerSafely()?.navigate(
                CashReportFirstFragmentDirections.actionCashReportFirstToCashReportItem("CHARGE"))
        }

        view?.findViewById<StoreMainItemView>(R.id.btnBillCashFirstFragment)!!.click(lifecycleScope) {
            findNavControllerSafely()?.navigate(
                CashReportFirstFragmentDirections.actionCashReportFirstToCashReportItem("BILL"))
        }
    }
}
