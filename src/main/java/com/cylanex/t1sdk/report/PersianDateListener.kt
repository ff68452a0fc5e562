/*
 * Handles a date picked in a Persian calendar picker on the report screen by storing its Gregorian
 * month and day on the ReportsFragment and filtering the fragment's transaction list. While only
 * one bound is set, the list is filtered by that bound alone. Once both date labels are visible, a
 * ReportTimeDialog opens and its callback filters by both dates and the picked time range. Every
 * view lookup is forced non-null, so the fragment's view must exist when a date is picked.
 */
package com.cylanex.t1sdk.report

import android.view.View
import android.widget.TextView
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.result.dialog.ReportTimeDialog
import com.cylanex.t1sdk.util.utility.logPos
import com.cylanex.t1sdk.util.utility.show
import com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.api.PersianPickerDate
import com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.api.PersianPickerListener
import db.entities.TransactionEntity

/**
 * isFromDate decides which bound this listener writes: the from fields and label when true, the to
 * fields and label otherwise.
 */
class PersianDateListener(
    private val isFromDate: Boolean,
    private val fragment: ReportsFragment
) : PersianPickerListener {
    override fun onDateSelected(persianPickerDate: PersianPickerDate) {
        if (isFromDate) {
            fragment.view?.findViewById<TextView>(R.id.tvFromDateReportFragment)!!
                .show()
            fragment.view?.findViewById<TextView>(R.id.tvFromDateReportFragment)!!.text =
                persianPickerDate.persianLongDate
            // Zero padding makes month plus day a four-digit MMdd string, for example month 3 and
            // day 7 give "03" + "07" = "0307", which toInt turns into 307 to compare with
            // item.date.
            fragment.fromMonth =
                if (persianPickerDate.gregorianMonth < 10) "0" + persianPickerDate.gregorianMonth.toString() else persianPickerDate.gregorianMonth.toString()
            fragment.fromDay =
                if (persianPickerDate.gregorianDay < 10) "0" + persianPickerDate.gregorianDay.toString() else persianPickerDate.gregorianDay.toString()
            // A GONE to-label means no end date has been picked yet, so only the start bound is
            // applied here; any other visibility skips this filter.
            if (fragment.view?.findViewById<TextView>(R.id.tvToDateReportFragment)!!.visibility == View.GONE) {
                val customListFrom = ArrayList<TransactionEntity>()
                for (item in fragment.customList) {
                    logPos(
                        this,
                        "CustomList : " + item.date + " < " + (fragment.fromMonth + fragment.fromDay).toInt() + " "
                    )
                    // This keeps items from the chosen day on, as the two-bound filter below
                    // includes both end days. item.date must be all digits or toInt
                    // throws.
                    if ((item.date?.toInt() ?: 0) >= (fragment.fromMonth + fragment.fromDay).toInt()) {
                        customListFrom.add(item)
                    }
                }
                // The adapter gets a new filtered list, and fragment.customList itself is left
                // whole, so every later filter starts again from all items.
                fragment.adapter.setData(customListFrom)
            }
        } else {
            fragment.view?.findViewById<TextView>(R.id.tvToDateReportFragment)!!
                .show()
            fragment.view?.findViewById<TextView>(R.id.tvToDateReportFragment)!!.text =
                persianPickerDate.persianLongDate
            fragment.toMonth =
                if (persianPickerDate.gregorianMonth < 10) "0" + persianPickerDate.gregorianMonth.toString() else persianPickerDate.gregorianMonth.toString()
            fragment.toDay =
                if (persianPickerDate.gregorianDay < 10) "0" + persianPickerDate.gregorianDay.toString() else persianPickerDate.gregorianDay.toString()
            // The same check mirrored: with no start date shown yet, only the end bound is
            // applied.
            if (fragment.view?.findViewById<TextView>(R.id.tvFromDateReportFragment)!!.visibility == View.GONE) {
                val customListTo = ArrayList<TransactionEntity>()
                for (item in fragment.customList) {
                    logPos(
                        this,
                        "CustomList : " + item.date + " < " + (fragment.toMonth + fragment.toDay).toInt() + " "
                    )
                    // This keeps items up to and including the chosen day. The year plays no part
                    // in either comparison.
                    if ((item.date?.toInt() ?: 0) <= (fragment.toMonth + fragment.toDay).toInt()) {
                        customListTo.add(item)
                    }
                }
                fragment.adapter.setData(customListTo)
            }
        }
        // This runs after either branch, and the branch has just shown its own label, so the
        // dialog opens whenever the other date was already picked, including each time a date is
        // picked again.
        if (fragment.view?.findViewById<TextView>(R.id.tvFromDateReportFragment)!!.visibility ==
            View.VISIBLE
        ) {
            if (fragment.view?.findViewById<TextView>(R.id.tvToDateReportFragment)!!.visibility
                == View.VISIBLE
            ) {
                // If the dialog returns "0930" and "1745", the bounds become 93000 and 174559, so
                // the whole final minute is kept.
                ReportTimeDialog() { fromTime, toTime ->
                    logPos(this, "FromTime :" + fromTime + " || toTime : " + toTime)
                    // Dates compare as MMdd numbers, times as the picked time with seconds appended
                    val customList1 = fragment.customList.filter {
                        (it.date?.toInt() ?: 0) >= (fragment.fromMonth + fragment.fromDay).toInt()
                    }
                    // Both date bounds are inclusive, and the time bounds are checked apart from
                    // the date, so a range over several days keeps only the same time window on
                    // each day.
                    val customList2 = customList1.filter {
                        (it.date?.toInt() ?: 0) <= (fragment.toMonth + fragment.toDay).toInt()
                    }
                    val customList3 = customList2.filter {
                        (it.time?.toInt() ?: 0) >= (fromTime + "00").toInt()
                    }
                    val customList = customList3.filter {
                        (it.time?.toInt() ?: 0) <= (toTime + "59").toInt()
                    }
                    fragment.adapter.setData(customList)


                }.show(fragment.requireActivity().supportFragmentManager, "ReportTimeDialog")
            }
        }
    }

    /**
     * Closing the picker without a choice leaves the stored dates, the labels and the list
     * unchanged.
     */
    override fun onDismissed() {
    }
}
