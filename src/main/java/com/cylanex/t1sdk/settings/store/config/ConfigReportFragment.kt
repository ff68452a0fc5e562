/*
 * Shows a configuration report in a list and lets the user print it or go back. onAfterViewCreated
 * gets ConfigReportVM, builds the buttons and attaches the adapter and its LiveData observer. Only
 * after that does it ask the view model to load data with getConfigData. One adapter feeds both
 * the on-screen list and the list inside the printable layout, so whatever the observer delivers
 * appears in both. Printing renders that layout through T1Manager.printView.
 */
package com.cylanex.t1sdk.settings.store.config

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.settings.store.config.adapter.ConfigReportAdapter
import com.cylanex.t1sdk.util.base.BaseFragment
import com.cylanex.t1sdk.util.utility.findNavControllerSafely
import com.cylanex.t1sdk.util.utility.findString
import com.cylanex.t1sdk.util.utility.hide
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.views.ResultButtonView
import hardware.printer.IPrinterListener
import manager.T1Manager

class ConfigReportFragment(@LayoutRes private val layoutRes: Int = R.layout.fragment_config_report) : BaseFragment() {
    private lateinit var vm: ConfigReportVM

    override suspend fun onAfterViewCreated(v: View) {
        vm = ViewModelProvider(this)[ConfigReportVM::class.java]
        initViews()
        initAdapter()
        vm.getConfigData()
    }

    private fun initViews() {
        ResultButtonView(
                requireView().findViewById(R.id.btnPrintReceiptConfigReportFragment),
                findString(R.string.print), R.drawable.ic_result_print, R.drawable.bg_charge_green, 16, R.color.white
        ) { lifecycleScope.launchWhenResumed {
            // The printable layout is measured at click time, so its current laid-out width and
            // height go to printView; the listener ignores both finish and error.
            val viewGroup: ViewGroup = requireView().findViewById(R.id.llPrintConfigReportFragment)
            val width: Int = requireView().findViewById<ConstraintLayout>(R.id.llPrintConfigReportFragment).width
            val height: Int = requireView().findViewById<ConstraintLayout>(R.id.llPrintConfigReportFragment).height
            T1Manager.printView(viewGroup, 0, width, height,
                    object : IPrinterListener {
                        override fun onPrintFinish() {}
                        override fun onError(code: Int) {}
                    }
            )
        } }

        ResultButtonView(
                requireView().findViewById(R.id.btnCloseConfigReportFragment),
                findString(R.string.back), R.drawable.ic_result_close, R.drawable.bg_button_view, 16, R.color.white
        ) { it.isClickable = false; lifecycleScope.launchWhenResumed {
            findNavControllerSafely()?.navigateUp()
        } }

        // The loading view is hidden during setup, before getConfigData is called, not when data
        // arrives.
        view?.findViewById<View>(R.id.llLoadingConfigReportFragment)?.hide()
    }

    private fun initAdapter() {
        val adapter = ConfigReportAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvConfigReportFragment).adapter = adapter
        vm.configReportItemLiveData.observe(viewLifecycleOwner) { itemList ->
            logPos("itemCount : ${itemList.size}")
            // Each emission replaces the adapter's items, after the item count is logged.
            adapter.setItems(itemList)
        }
        requireView().findViewById<RecyclerView>(R.id.rvPrintConfigReportFragment).adapter = adapter
    }

    override fun getLayoutRes(): Int { return layoutRes }
}
