/*
 * Holds a Jalali date and converts it once to Gregorian through a day count from 1 Farvardin 979.
 * jalaliToGregorian and dayName both build on that count. The companion's daysInMonth and
 * isLeapYear give the picker's day wheel its length.
 */
package com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.api

/**
 * A Jalali date with its Gregorian counterpart; month and day are one-based.
 */
class PersianPickerDate(val persianYear: Int, val persianMonth: Int, val persianDay: Int) {

    /**
     * Computed once at construction; the three Gregorian getters only read from it.
     */
    private val gregorian = jalaliToGregorian(persianYear, persianMonth, persianDay)
    val gregorianYear: Int get() = gregorian[0]
    val gregorianMonth: Int get() = gregorian[1]
    val gregorianDay: Int get() = gregorian[2]

    val persianMonthName: String get() = MONTH_NAMES[persianMonth - 1]

    /** For example "چهارشنبه 1 فروردین 1403". */
    val persianLongDate: String
        get() = "${dayName()} $persianDay $persianMonthName $persianYear"

    private fun dayName(): String {
        // Day 0 of the count (1 Farvardin 979, 20 March 1600) fell on a Monday (index 2 below).
        val dayNo = jalaliDayNumber(persianYear, persianMonth, persianDay)
        return DAY_NAMES[(dayNo + 2) % 7]
    }

    companion object {
        val MONTH_NAMES = arrayOf(
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
        )
        private val DAY_NAMES = arrayOf("شنبه", "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه")
        private val J_DAYS_IN_MONTH = intArrayOf(31, 31, 31, 31, 31, 31, 30, 30, 30, 30, 30, 29)
        private val G_DAYS_IN_MONTH = intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)

        /** Days since 1 Farvardin 979, in the same 33-year arithmetic as gregorianToJalali(). */
        private fun jalaliDayNumber(jYear: Int, jMonth: Int, jDay: Int): Int {
            val jy = jYear - 979
            // There are eight leap years in each 33-year cycle, and (jy % 33 + 3) / 4 counts those
            // in the part cycle; for 1 Farvardin 979, jy is 0 and the result is 0.
            var dayNo = 365 * jy + (jy / 33) * 8 + (jy % 33 + 3) / 4
            for (i in 0 until jMonth - 1) dayNo += J_DAYS_IN_MONTH[i]
            return dayNo + jDay - 1
        }

        /**
         * For 1403, jy is 424 and 424 % 33 is 28; the leap count rises from (28 + 3) / 4 = 7 to 8
         * for 1404, so 1403 has 366 days and daysInMonth gives Esfand 30.
         */
        fun isLeapYear(jYear: Int) = jalaliDayNumber(jYear + 1, 1, 1) - jalaliDayNumber(jYear, 1, 1) == 366

        fun daysInMonth(jYear: Int, jMonth: Int) =
            if (jMonth == 12 && isLeapYear(jYear)) 30 else J_DAYS_IN_MONTH[jMonth - 1]

        /** The inverse of gregorianToJalali(): gives {year, month, day}. */
        fun jalaliToGregorian(jYear: Int, jMonth: Int, jDay: Int): IntArray {
            // Adding 79 counts from 1 January 1600, since 20 March is day 79 of that leap year.
            // Blocks of 146097, 36524, 1461 and 365 days then take off 400, 100, 4 and 1 years.
            var gDayNo = jalaliDayNumber(jYear, jMonth, jDay) + 79
            var gy = 1600 + 400 * (gDayNo / 146097)
            gDayNo %= 146097
            // leap records whether the year found is a Gregorian leap year, which sets February's
            // length in the loop below.
            var leap = true
            if (gDayNo >= 36525) {
                gDayNo--
                gy += 100 * (gDayNo / 36524)
                gDayNo %= 36524
                if (gDayNo >= 365) gDayNo++ else leap = false
            }
            gy += 4 * (gDayNo / 1461)
            gDayNo %= 1461
            if (gDayNo >= 366) {
                leap = false
                gDayNo--
                gy += gDayNo / 365
                gDayNo %= 365
            }
            var gm = 0
            // For day 0, gDayNo is 79; taking away 31 and 29 leaves 19 in March, which gives
            // 1600/3/20.
            while (gDayNo >= G_DAYS_IN_MONTH[gm] + if (gm == 1 && leap) 1 else 0) {
                gDayNo -= G_DAYS_IN_MONTH[gm] + if (gm == 1 && leap) 1 else 0
                gm++
            }
            return intArrayOf(gy, gm + 1, gDayNo + 1)
        }
    }
}
