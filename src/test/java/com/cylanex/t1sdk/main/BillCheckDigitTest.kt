package com.cylanex.t1sdk.main

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
/** Bill 12345678903 and payment 1234041 carry right mod-11 check digits (weights 2..7 from the right). */
class BillCheckDigitTest {
    private val fragment = T1MainFragment()

    private fun check(name: String, vararg args: String): Boolean {
        val method = T1MainFragment::class.java.declaredMethods.first { it.name == name }
        method.isAccessible = true
        return method.invoke(fragment, *args) as Boolean
    }

    @Test
    fun rightBillAndPaymentNumbersPass() {
        assertTrue(fragment.checkBillItemAndGoToNewPage("12345678903", "1234041"))
    }

    @Test
    fun aWrongCheckDigitFailsItsCheck() {
        assertFalse(check("checkBillControlNumber", "12345678904"))
        // the payment's first check digit covers the payment alone, the last one bill + payment
        assertFalse(check("checkPaymentFirstControlNumber", "1234051"))
        assertTrue(check("checkPaymentFirstControlNumber", "1234041"))
        assertFalse(check("checkPaymentSecondControlNumber", "12345678903", "1234042"))
    }
}
