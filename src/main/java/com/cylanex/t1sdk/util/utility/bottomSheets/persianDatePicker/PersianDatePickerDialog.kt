/*
 * Options are collected through chained setters. show() builds a new picker view on each call,
 * applies the bounds and texts, and wraps the view in a BottomSheetDialog or an AlertDialog.
 * Changes on the picker update the title through titleOf, the positive button hands the shown date
 * to the listener, and cancelling reports onDismissed. The options are read only inside show(), so
 * setters called after it affect only the next show().
 */
package com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.api.PersianPickerDate
import com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.api.PersianPickerListener
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Builder-style Jalali date dialog (layout dialog_picker holding a PersianDatePicker). maxYear,
 * maxMonth and maxDay take a value or THIS_YEAR / THIS_MONTH / THIS_DAY for today's.
 */
class PersianDatePickerDialog(private val context: Context) {

    private var positiveButtonString = "تایید"
    private var negativeButtonString = "انصراف"
    private var todayButtonString = "امروز"
    private var todayButtonVisible = false
    /**
     * A minYear or maxYear of 0 means no value was given; show() then uses ten years either side
     * of today.
     */
    private var minYear = 0
    private var maxYear = 0
    private var maxMonth = 12
    private var maxDay = 31
    /**
     * 0 means the layout's text colour is kept, so a colour whose int value is 0 can't be applied.
     */
    private var actionTextColor = 0
    private var typeface: Typeface? = null
    private var titleType = 0
    private var supportFromToDate = false
    private var showInBottomSheet = false
    private var listener: PersianPickerListener? = null

    fun setPositiveButtonString(text: String) = apply { positiveButtonString = text }
    fun setNegativeButton(text: String) = apply { negativeButtonString = text }
    fun setTodayButton(text: String) = apply { todayButtonString = text }
    fun setTodayButtonVisible(visible: Boolean) = apply { todayButtonVisible = visible }
    fun setMinYear(year: Int) = apply { minYear = year }
    fun setMaxYear(year: Int) = apply { maxYear = year }
    fun setMaxMonth(month: Int) = apply { maxMonth = month }
    fun setMaxDay(day: Int) = apply { maxDay = day }
    fun setActionTextColor(color: Int) = apply { actionTextColor = color }
    fun setTypeFace(typeface: Typeface) = apply { this.typeface = typeface }

    /** 2 shows the long date (day name, day, month name, year) as the title, others yyyy/MM/dd. */
    fun setTitleType(type: Int) = apply { titleType = type }

    /** The title then says whether the start of a range is being picked. */
    fun setSupportFromToDate(fromDate: Boolean) = apply { supportFromToDate = fromDate }
    fun setShowInBottomSheet(bottomSheet: Boolean) = apply { showInBottomSheet = bottomSheet }
    fun setListener(listener: PersianPickerListener) = apply { this.listener = listener }

    fun show() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_picker, null)
        val picker = view.findViewById<PersianDatePicker>(R.id.datePicker)
        val title = view.findViewById<TextView>(R.id.dateText)
        val positive = view.findViewById<TextView>(R.id.positive_button)
        val negative = view.findViewById<TextView>(R.id.negative_button)
        val today = view.findViewById<TextView>(R.id.today_button)

        val now = PersianDatePicker.today()
        // Each picker setter reruns the picker's limits. They all run before
        // setDisplayPersianDate, so today's date is placed within the final bounds.
        picker.setMinYear(if (minYear > 0) minYear else now.persianYear - 10)
        // THIS_YEAR takes today's year, any positive value is used as is, and 0 or another
        // negative value falls back to today plus ten.
        picker.setMaxYear(if (maxYear == THIS_YEAR) now.persianYear else if (maxYear > 0) maxYear else now.persianYear + 10)
        // maxMonth and maxDay pass through unless they are the sentinels; in the picker they only
        // narrow the last allowed year.
        picker.setMaxMonth(if (maxMonth == THIS_MONTH) now.persianMonth else maxMonth)
        picker.setMaxDay(if (maxDay == THIS_DAY) now.persianDay else maxDay)
        picker.setDisplayPersianDate(now)
        picker.onDateChanged = { title.text = titleOf(it) }
        // The picker reported today while onDateChanged was still unset, so the first title is
        // written here by hand.
        title.text = titleOf(picker.getDisplayPersianDate())

        positive.text = positiveButtonString
        negative.text = negativeButtonString
        today.text = todayButtonString
        today.visibility = if (todayButtonVisible) View.VISIBLE else View.GONE
        // A typeface is applied only when one was set; otherwise each view keeps the one from the
        // layout.
        listOf(title, positive, negative, today).forEach { tv ->
            typeface?.let { tv.typeface = it }
        }
        if (actionTextColor != 0) listOf(positive, negative, today).forEach { it.setTextColor(actionTextColor) }

        val dialog = if (showInBottomSheet) BottomSheetDialog(context).apply { setContentView(view) }
        else AlertDialog.Builder(context).setView(view).create()
        // The positive button dismisses rather than cancels, so the cancel listener below, and
        // with it onDismissed, is not reached after a date is picked.
        positive.setOnClickListener {
            listener?.onDateSelected(picker.getDisplayPersianDate())
            dialog.dismiss()
        }
        negative.setOnClickListener { dialog.cancel() }
        // Resetting to today goes through setDisplayPersianDate, which fires onDateChanged and so
        // refreshes the title.
        today.setOnClickListener { picker.setDisplayPersianDate(PersianDatePicker.today()) }
        // Reached through cancel(), from the negative button or a back press, and not through
        // dismiss().
        dialog.setOnCancelListener { listener?.onDismissed() }
        dialog.show()
    }

    private fun titleOf(date: PersianPickerDate): String {
        val text = if (titleType == 2) date.persianLongDate
        else "%d/%02d/%02d".format(date.persianYear, date.persianMonth, date.persianDay)
        // With supportFromToDate set, the fromDate string and a space come before every title, the
        // first one and later updates alike.
        return if (supportFromToDate) "${context.getString(R.string.fromDate)} $text" else text
    }

    companion object {
        /**
         * These are negative so they never clash with a real year, month or day passed to the
         * setters.
         */
        const val THIS_YEAR = -1
        const val THIS_MONTH = -2
        const val THIS_DAY = -3
    }
}
