/*
 * Shows the store report menu and sends each of its five rows to a separate report screen through
 * navigation. onAfterViewCreated sets up the click handlers once the view exists. The layout that
 * gets inflated can be swapped through the constructor.
 */
package com.cylanex.t1sdk.settings.store.reports.main

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.findNavControllerSafely
import com.cylanex.t1sdk.util.utility.views.StoreReportItemView

class StoreReportMainFragment(
  private val layoutRes: Int = R.layout.fragment_report_store_setting,
) : BaseFragment() {
    override fun getLayoutRes() = layoutRes


  override suspend fun onAfterViewCreated(v: View) {
    initViews()
  }

  /**
   * Reads view with !!, so this must run only while the fragment has a view, as it does when
   * called from onAfterViewCreated. When findNavControllerSafely returns null, a tap does nothing.
   */
  private fun initViews() {
    view!!.findViewById<StoreReportItemView>(R.id.llPrintAgainStoreMainSettingFragment)
      .click(lifecycleScope) {
        findNavControllerSafely()?.navigate(R.id.secondPrintFragment)
      }

    view!!.findViewById<StoreReportItemView>(R.id.llCashReportStoreMainSettingFragment)
      .click(lifecycleScope) {
        findNavControllerSafely()?.navigate(R.id.cashReportFirstFragment)
      }

    view!!.findViewById<StoreReportItemView>(R.id.llColumnReportStoreMainSettingFragment)
      .click(lifecycleScope) {
        findNavControllerSafely()?.navigate(R.id.columnsReportFragment)

      }

    view!!.findViewById<StoreReportItemView>(R.id.llDescTransactionStoreMainSettingFragment)
      .click(lifecycleScope) {
        findNavControllerSafely()?.navigate(R.id.reprintingReportFragment)
      }

    view!!.findViewById<StoreReportItemView>(R.id.llConfigSettingTerminalStoreMainSettingFragment)
      .click(lifecycleScope) {
        findNavControllerSafely()?.navigate(R.id.configReportFragment)

      }
  }
}
