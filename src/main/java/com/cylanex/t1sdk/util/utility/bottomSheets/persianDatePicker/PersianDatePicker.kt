/*
 * Three NumberPicker wheels hold a Jalali year, month and day. The month and day ranges are
 * recomputed whenever a wheel moves or a bound changes. updateLimits takes the month range from
 * the year and the day range from year and month. dateChanged then refreshes the optional
 * long-date line and calls onDateChanged. The setters and setDisplayPersianDate share the same
 * bounds, so bounds set before a date is shown limit the months and days it can take.
 */
package com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.cylanex.t1sdk.R
import com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.api.PersianPickerDate
import com.cylanex.t1sdk.util.utility.gregorianToJalali
import java.util.Calendar

/**
 * Year, month and day wheels (layout sl_persian_date_picker) for a Jalali date. The styleable
 * PersianDatePicker sets the range and the first selection; maxMonth and maxDay only bound the
 * last allowed year and month.
 */
class PersianDatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val root = inflate(context, R.layout.sl_persian_date_picker, this)
    private val yearPicker = root.findViewById<NumberPicker>(R.id.yearNumberPicker)
    private val monthPicker = root.findViewById<NumberPicker>(R.id.monthNumberPicker)
    private val dayPicker = root.findViewById<NumberPicker>(R.id.dayNumberPicker)
    private val descriptionTextView = root.findViewById<TextView>(R.id.descriptionTextView)

    private var minYear: Int
    private var maxYear: Int
    private var maxMonth = 12
    private var maxDay = 31
    private var displayMonthNames = true
    private var displayDescription = false
    var onDateChanged: ((PersianPickerDate) -> Unit)? = null

    init {
        val today = today()
        var yearRange = 10
        var selected = today
        // The bounds are set before attrs are read, so they hold even without XML attributes; with
        // today in 1403 and the default range of 10 they are 1393 and 1413.
        minYear = today.persianYear - yearRange
        maxYear = today.persianYear + yearRange
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.PersianDatePicker)
            yearRange = a.getInteger(R.styleable.PersianDatePicker_yearRange, yearRange)
            // The defaults for minYear and maxYear come from the styled yearRange, so yearRange 5
            // alone gives 1398 to 1408 when today is in 1403.
            minYear = a.getInt(R.styleable.PersianDatePicker_minYear, today.persianYear - yearRange)
            maxYear = a.getInt(R.styleable.PersianDatePicker_maxYear, today.persianYear + yearRange)
            displayMonthNames = a.getBoolean(R.styleable.PersianDatePicker_displayMonthNames, true)
            displayDescription = a.getBoolean(R.styleable.PersianDatePicker_displayDescription, false)
            selected = PersianPickerDate(
                a.getInteger(R.styleable.PersianDatePicker_selectedYear, today.persianYear),
                a.getInteger(R.styleable.PersianDatePicker_selectedMonth, today.persianMonth),
                a.getInteger(R.styleable.PersianDatePicker_selectedDay, today.persianDay)
            )
            a.recycle()
        }
        // A user move on any wheel takes the same path: bounds first, so a day past the new
        // month's length is pulled back to its last day, then the change is reported.
        val listener = NumberPicker.OnValueChangeListener { _, _, _ -> updateLimits(); dateChanged() }
        yearPicker.setOnValueChangedListener(listener)
        monthPicker.setOnValueChangedListener(listener)
        dayPicker.setOnValueChangedListener(listener)
        // This fires dateChanged once, before any caller has had a chance to assign onDateChanged.
        setDisplayPersianDate(selected)
    }

    fun setMinYear(year: Int) { minYear = year; updateLimits() }
    fun setMaxYear(year: Int) { maxYear = year; updateLimits() }
    fun setMaxMonth(month: Int) { maxMonth = month; updateLimits() }
    fun setMaxDay(day: Int) { maxDay = day; updateLimits() }

    fun setDisplayPersianDate(date: PersianPickerDate) {
        yearPicker.minValue = minYear
        yearPicker.maxValue = maxYear
        yearPicker.value = date.persianYear
        // Each wheel gets its range from the wheels before it before its own value is set, so the
        // month range reflects the new year and the day range the new month.
        updateLimits()
        monthPicker.value = date.persianMonth
        updateLimits()
        dayPicker.value = date.persianDay
        dateChanged()
    }

    fun getDisplayPersianDate() = PersianPickerDate(yearPicker.value, monthPicker.value, dayPicker.value)

    /** Keeps each wheel inside the range the wheels before it allow. */
    private fun updateLimits() {
        yearPicker.minValue = minYear
        // maxOf keeps maxValue from falling below minValue when maxYear was set lower.
        yearPicker.maxValue = maxOf(minYear, maxYear)
        // Only the last allowed year is cut short: maxYear 1403 with maxMonth 5 gives months 1 to
        // 5 in 1403 and all twelve in earlier years.
        val lastMonth = if (yearPicker.value == maxYear) maxMonth.coerceIn(1, 12) else 12
        // The names are cleared before the range changes, so the wheel never holds fewer names
        // than values while maxValue grows. They are set again afterwards, trimmed to lastMonth.
        monthPicker.displayedValues = null
        monthPicker.minValue = 1
        monthPicker.maxValue = lastMonth
        if (displayMonthNames) monthPicker.displayedValues = PersianPickerDate.MONTH_NAMES.copyOf(lastMonth)
        val monthDays = PersianPickerDate.daysInMonth(yearPicker.value, monthPicker.value)
        // Days are capped only in the last allowed month, and maxDay stays within that month's
        // length: maxDay 31 in a 29-day Esfand gives 29.
        val lastDay = if (yearPicker.value == maxYear && monthPicker.value == lastMonth) maxDay.coerceIn(1, monthDays) else monthDays
        dayPicker.minValue = 1
        dayPicker.maxValue = lastDay
    }

    private fun dateChanged() {
        val date = getDisplayPersianDate()
        if (displayDescription) {
            descriptionTextView.visibility = View.VISIBLE
            descriptionTextView.text = date.persianLongDate
        } else descriptionTextView.visibility = View.GONE
        onDateChanged?.invoke(date)
    }

    companion object {
        fun today(): PersianPickerDate = Calendar.getInstance().let { c ->
            val j = gregorianToJalali(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH]).split("/")
            PersianPickerDate(j[0].toInt(), j[1].toInt(), j[2].toInt())
        }
    }
}
