package com.cylanex.t1sdk

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Balance, bill, PIN charge and top-up from T1Activity's intent to its result extras on the stand-ins: card, PIN,
 * the request to the switch, the result screen with its values, the receipt at the printer stand-in, RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
class T1FlowsTest {

    private val t1 = T1Driver()

    @After
    fun tearDown() = t1.close()

    @Test
    fun balance() {
        val result = t1.run("type" to "ba")!!
        assertSucceeded(result, "PARSIAN BALANCE")
        assertTrue(t1.seen.toString(), "50,000,000ریال" in t1.seen)
    }

    @Test
    fun bill() {
        val result = t1.run("type" to "bi", "bill_number" to "987654321018", "payment_number" to "3540238")!!
        assertSucceeded(result, "PARSIAN BILL")
        assertTrue(t1.seen.toString(), "987654321018" in t1.seen && "3540238" in t1.seen && "پرداخت قبض آب" in t1.seen)
    }

    @Test
    fun pinCharge() {
        val result = t1.run("type" to "cp", "operator" to "MCI", "amount" to "20000")!!
        assertSucceeded(result, "PARSIAN VOUCHER", "PARSIAN SETTLEMENT")
        val voucher = t1.reply("PARSIAN VOUCHER").text(48)
        assertTrue(t1.seen.toString(), voucher.substring(20).trim() in t1.seen && voucher.substring(0, 20).trim() in t1.seen)
    }

    /** In landscape the PIN screen shows its own pad, whose keys go to the device's pin pad. */
    @Test
    fun topUpInLandscape() {
        RuntimeEnvironment.setQualifiers("+land")
        val result = t1.run("type" to "ct", "operator" to "MTN", "amount" to "20000", "phone" to "09121234567")!!
        assertSucceeded(result, "PARSIAN TOP_UP")
        assertTrue(t1.seen.toString(), listOf("لغو", "0", "9", "تایید", "09121234567").all { it in t1.seen })
    }

    /**
     * The switch refuses a purchase: the error result, RESULT_OK with resultType false; the row stays unanswered, so
     * the completion step of the next start reverses it.
     */
    @Test
    fun refusedPurchaseEndsInReverse() {
        t1.switch.refuse(120000, "51")
        val result = t1.run("type" to "pu", "amount" to "120000")!!
        assertEquals(T1Driver.OK, t1.resultCode)
        assertEquals(false, result.getBoolean("resultType"))
        assertTrue(t1.device.printedPages.isNotEmpty())
        t1.run("type" to "lastTransaction")
        t1.idleUntil { "PARSIAN REVERSE" in t1.jobs() }
        assertEquals(listOf("PARSIAN PURCHASE", "PARSIAN REVERSE"), t1.jobs().takeLast(2))
        assertEquals(t1.request("PARSIAN PURCHASE").text(11), t1.request("PARSIAN REVERSE").text(11))
    }

    /** A refused PIN charge, its failure receipt printed from the print button: RESULT_OK with resultType false. */
    @Test
    fun refusedChargeReportsFailure() {
        t1.switch.refuse(20000, "51")
        val result = t1.run("type" to "cp", "operator" to "MCI", "amount" to "20000")!!
        assertEquals(T1Driver.OK, t1.resultCode)
        assertEquals(false, result.getBoolean("resultType"))
        assertEquals("PARSIAN VOUCHER", t1.jobs().last())
        assertTrue(t1.device.printedPages.isNotEmpty())
    }

    private fun assertSucceeded(result: android.os.Bundle, vararg jobs: String) {
        assertEquals(T1Driver.OK, t1.resultCode)
        assertEquals(true, result.getBoolean("resultType"))
        // before them: configuration and logon, or the completion of an earlier test's row
        assertEquals(jobs.toList(), t1.jobs().takeLast(jobs.size))
        assertEquals(t1.reply(jobs[0]).text(37), result.getString("trackingNumber"))
        assertTrue(t1.device.printedPages.isNotEmpty())
    }
}
