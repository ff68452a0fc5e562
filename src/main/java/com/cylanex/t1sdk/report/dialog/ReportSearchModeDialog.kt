/*
 * Shows three search-mode buttons, passes the chosen mode to itemClicked as a number and closes
 * the dialog straight after. The host activity is captured in onAttach, which requires it to be a
 * T1Activity.
 */
package com.cylanex.t1sdk.report.dialog

import android.content.Context
import android.widget.TextView
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.T1Activity
import com.cylanex.t1sdk.util.base.BaseDialog
import com.cylanex.t1sdk.util.base.DialogType

class ReportSearchModeDialog(private val itemClicked: (Int) -> Unit = {}) : BaseDialog() {
    private lateinit var activity: T1Activity
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if the dialog has no activity or if the activity is not a T1Activity.
        this.activity = (getActivity() ?: throw NullPointerException("null cannot be cast to non-null type com.cylanex.t1sdk.T1Activity")) as T1Activity
    }
    override val layoutId = R.layout.dialog_report_search_mode

    override fun onAcceptClick(): Boolean {
        return true
    }

    override fun onCancelClick() {

    }

    override fun getDialogType() = DialogType.REGULAR

    override fun setChildViews() {
        (findViewByID(R.id.btnReferenceSearchMode) as TextView).setOnClickListener {
            // Mode codes are 1 for reference, 2 for card number and 3 for amount, and callers must
            // use the same mapping.
            itemClicked(1)
            dismiss()
        }
        (findViewByID(R.id.btnCardNumberSearchMode) as TextView).setOnClickListener {
            itemClicked(2)
            dismiss()
        }
        (findViewByID(R.id.btnAmountSearchMode) as TextView).setOnClickListener {
            itemClicked(3)
            dismiss()
        }
    }
}
