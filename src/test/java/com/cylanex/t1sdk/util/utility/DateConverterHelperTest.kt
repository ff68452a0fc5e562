package com.cylanex.t1sdk.util.utility

import org.junit.Assert.assertEquals
import org.junit.Test

class DateConverterHelperTest {
    @Test
    fun gregorianDayBecomesJalaliWithTwoDigitMonthAndDay() {
        val d = DateConverterHelper().apply { GregorianToPersian("2024", "03", "20") }
        assertEquals("1403", d.year)
        assertEquals("01", d.getMonth())
        assertEquals("01", d.day)
        // yyyyMMdd is what the column report prints from year + month + day
        assertEquals("1403/01/01", getPrintingDate(d.year + d.month + d.day, false))
    }
}
