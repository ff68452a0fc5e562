package com.cylanex.t1sdk.util.utility.bottomSheets.numberItemSheet

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.base.BaseBottomSheet
import com.cylanex.t1sdk.util.utility.click
import com.cylanex.t1sdk.util.utility.onClick
import com.cylanex.t1sdk.util.utility.setBackStackData
import com.cylanex.t1sdk.util.utility.textChanges
import com.cylanex.t1sdk.util.utility.toast
import kotlinx.android.synthetic.main.bottom_sheet_number_item.*
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The constructor takes the layout to inflate, defaulting to the number-item sheet, and
 * getLayoutRes returns it.
 */
class NumberItemBottomSheet(private val layoutRes: Int = R.layout.bottom_sheet_number_item) :
    BaseBottomSheet() {

    override fun getLayoutRes() = layoutRes

    companion object {
        /**
         * Key under which the confirmed count is passed back through setBackStackData.
         */
        const val NUMBER_OF_ITEMS = "NumberOfItems"
    }

    /**
     * Holds the last non-empty text typed; clearing the field leaves the previous value here.
     */
    private var number: String = ""
    /**
     * Upper bound for a valid count; it stays 0 until the resumed coroutine in fetchData assigns
     * it.
     */
    private var maxNumber: Int = 0

    override suspend fun onAfterViewCreated(v: View) {
        fetchData()

        initViews()

    }

    private fun fetchData() {
        arguments?.let {
            val args = NumberItemBottomSheetArgs.fromBundle(it)
            lifecycleScope.launchWhenResumed {
                tvItemsNumberItemBottomSheet.text = args.numberAllItems
                // toInt throws on non-numeric text, while a null count gives 0.
                maxNumber = args.numberAllItems?.toInt() ?: 0
            }
        }
    }

    private fun initViews() {


        etTimeClockBottomSheetView.setText(maxNumber.toString())

        etTimeClockBottomSheetView.textChanges()
            .onEach {
                // Because empty text is skipped, typing "12" and then clearing the field still
                // confirms "12".
                if (!it.isNullOrEmpty()) {
                    number = it.toString()
                }
            }.launchIn(lifecycleScope)

        btnConfirmNumberItemBottomSheet.onClick()
            .onEach {

                // Accepts only whole numbers from 1 to maxNumber: with maxNumber 5, "3" passes
                // while "0", "7" or "abc" show the toast.
                if (number.isNotEmpty() && number.isNotBlank() && (number.toIntOrNull() ?: 0) > 0 && number.toInt() <= (maxNumber)) {
                    setBackStackData(NUMBER_OF_ITEMS, number.toInt())
                } else {
                    toast("عدد وارد شده صحیح نمیباشد.")
                }
            }
            .launchIn(lifecycleScope)

        btnCancelNumberItemBottomSheet.click()
            .onEach {
                // Cancel closes the sheet without returning any value.
                dismiss()
            }.launchIn(lifecycleScope)
    }
}
