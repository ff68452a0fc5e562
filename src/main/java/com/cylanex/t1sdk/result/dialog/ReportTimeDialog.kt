/*
 * Fills in BaseDialog's hooks (layout, dialog type, button texts and the two click handlers), and
 * only the accept handler does any work.
 */
package com.cylanex.t1sdk.result.dialog

import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.base.BaseDialog
import com.cylanex.t1sdk.util.base.DialogType
import com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.TimeEditText

/**
 * Asks for a from and a to time (layout dialog_time_report) and hands both to onTimeSelected as
 * "HHmm" digit strings when confirmed.
 */
class ReportTimeDialog(private val onTimeSelected: (fromTime: String, toTime: String) -> Unit = { _, _ -> }) : BaseDialog() {

    override val layoutId = R.layout.dialog_time_report

    override fun getDialogType() = DialogType.REGULAR

    override fun setChildViews() {}

    override fun getConfirmText(): String = mContext.getString(R.string.confirm)

    override fun getCancelText(): String = mContext.getString(R.string.cancel)

    override fun onAcceptClick(): Boolean {
        val from = findViewByID(R.id.etFromTimeReportDialog) as TimeEditText
        val to = findViewByID(R.id.etToTimeReportDialog) as TimeEditText
        // Each field becomes two zero-padded numbers, hour then minute: 9 and 5 give "0905", and
        // 14 and 30 give "1430".
        onTimeSelected("%02d%02d".format(from.hour, from.getMinutes()), "%02d%02d".format(to.hour, to.getMinutes()))
        return true
    }

    // Cancel leaves onTimeSelected uncalled.
    override fun onCancelClick() {}
}
