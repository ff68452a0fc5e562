/*
 * Drops the last five digits of the payment number and shows the rest in thousands: 1234041 gives
 * 12, shown as 12,000, and five digits alone give "".
 */
package com.cylanex.t1sdk.util.utility

import org.junit.Assert.assertEquals
import org.junit.Test

class AmountFromPaymentNumberTest {
    @Test
    fun amountIsThePaymentNumberLessItsLastFiveDigitsInThousands() {
        assertEquals("12,000", getAmountFromPaymentNumber("1234041"))
        assertEquals("1,234,000", getAmountFromPaymentNumber("123400012"))
        assertEquals("", getAmountFromPaymentNumber("12345"))
    }
}
