/*
 * Shows a bottom sheet for picking a time range. Each text change in either LayoutClockBottomSheet
 * view is stored, minus colons, in fromTime or toTime. The confirm button checks the range before
 * passing both values back through setBackStackData, and cancel just dismisses.
 */
package com.cylanex.t1sdk.util.utility.bottomSheets.persianTimeSheet

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.base.BaseBottomSheet
import com.cylanex.t1sdk.util.utility.click
import com.cylanex.t1sdk.util.utility.onClick
import com.cylanex.t1sdk.util.utility.setBackStackData
import com.cylanex.t1sdk.util.utility.toast
import com.cylanex.t1sdk.util.utility.views.LayoutClockBottomSheet
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The layout passed in must still contain the four view ids that initViews looks up.
 */
class PersianTimeBottomSheet(private val layoutRes: Int = R.layout.bottom_sheet_persian_clock) :
    BaseBottomSheet() {
    companion object {
        const val FROM_TIME = "FROM_TIME"
        const val TO_TIME = "TO_TIME"
    }

    // Times are kept as "HHmm" digit strings
    private var fromTime: String = "0001"
    private var toTime: String = "2359"

    override fun getLayoutRes(): Int {
        return layoutRes
    }

    override suspend fun onAfterViewCreated(v: View) {

        initViews()

    }


    private fun initViews() {
        requireView().findViewById<LayoutClockBottomSheet>(R.id.llFromTimePersianClockBottomSheet)
            .onTextChanged(onChange = {
                fromTime = it.replace(":", "")
            }, onFinish = {

            })
        requireView().findViewById<LayoutClockBottomSheet>(R.id.llToTimePersianClockBottomSheet)
            .onTextChanged(onChange = {
                toTime = it.replace(":", "")
            }, onFinish = {
            })
        val btnConfirm = requireView().findViewById<View>(R.id.btnConfirmPersianClockBottomSheet)
        btnConfirm.onClick().onEach {
            // Times compare as integers, so "0930" (930) before "1700" (1700) passes. Equal or
            // reversed times, or a blank field, show a toast instead.
            if (fromTime != "" && toTime != "" && fromTime.toInt() < toTime.toInt()) {
                // Only the second call passes doBack = true, so FROM_TIME is stored before
                // TO_TIME.
                setBackStackData(FROM_TIME, fromTime, doBack = false)
                setBackStackData(TO_TIME, toTime, doBack = true)
            } else toast("لطفا ساعت درست را وارد کنید.")


        }.launchIn(lifecycleScope)


        val btnCancel = requireView().findViewById<View>(R.id.btnCancelPersianClockBottomSheet)
        btnCancel.click().onEach {
            dismiss()
        }.launchIn(lifecycleScope)
    }

}
