/*
 * Checks that convertToPersianNumberWithCommas turns Latin digits into Persian ones, grouped by
 * threes from the right with commas.
 */
package com.galvovik

import org.junit.Assert.assertEquals
import org.junit.Test

class ToPersianNumberUtilTest {
    @Test
    fun digitsBecomePersianWithACommaEveryThreeCharacters() {
        assertEquals("۱,۲۳۴,۵۶۷", convertToPersianNumberWithCommas("1234567"))
        assertEquals("۱۲۳", convertToPersianNumberWithCommas("123"))
    }
}
