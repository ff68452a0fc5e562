/*
 * Checks PersianPickerDate's conversion from a Jalali date to its Gregorian day and long Persian
 * text. It also checks that Esfand has 30 days only in a leap year, 1403.
 */
package com.cylanex.t1sdk.util.utility.bottomSheets.persianDatePicker.api

import org.junit.Assert.assertEquals
import org.junit.Test

class PersianPickerDateTest {
    @Test
    fun pickedJalaliDateGivesItsGregorianDayAndLongDate() {
        val nowruz = PersianPickerDate(1403, 1, 1)
        assertEquals(listOf(2024, 3, 20), listOf(nowruz.gregorianYear, nowruz.gregorianMonth, nowruz.gregorianDay))
        assertEquals("چهارشنبه 1 فروردین 1403", nowruz.persianLongDate)
    }

    @Test
    fun esfandHasThirtyDaysOnlyInALeapYear() {
        // 1402 is not a leap year, so its Esfand has 29 days.
        assertEquals(29, PersianPickerDate.daysInMonth(1402, 12))
        assertEquals(30, PersianPickerDate.daysInMonth(1403, 12))
        val lastDay = PersianPickerDate(1403, 12, 30)
        // 1403/12/30 is 2025-03-20, the day before 1404 begins.
        assertEquals(listOf(2025, 3, 20), listOf(lastDay.gregorianYear, lastDay.gregorianMonth, lastDay.gregorianDay))
    }
}
