package com.cylanex.t1sdk.service

import com.cylanex.t1sdk.WebDriver
import db.DataBaseManager
import db.entities.TransactionEntity
import kotlinx.coroutines.runBlocking
import manager.T1Manager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import transaction.base.TransactionType

/** Advice, reverse and the last transaction's status, each from T1Activity's intent to its result. */
@RunWith(RobolectricTestRunner::class)
class CustomServiceTest {
    private val t1 = WebDriver()

    @After
    fun tearDown() = t1.close()

    /** A stored purchase of an earlier day (today's unfinished rows are the background completion's). */
    private fun store(stan: String) = TransactionEntity(
        transactionType = TransactionType.PURCHASE, stan = stan, pan = "6037991234567893", amount = "50000",
        date = "0101", time = "101010", counter = stan.toLong()
    ).apply {
        isSuccess = true
        referenceNumber = "1000000000$stan"
        runBlocking { DataBaseManager.insertTransaction(this@apply).join() }
    }

    /** Advice and reverse of a stored purchase by its tracking number (the newest row, whose status is returned). */
    @Test
    fun adviceAndReverseByTrackingNumber() {
        store("21")
        val advice = t1.run(t1.extras("type" to "adv", "trackingNumber" to "100000000021", "shopTrackingCode" to "S-1"))
        assertEquals(true, t1.result(advice)["adviceStatus"])
        assertEquals("S-1", t1.result(advice)["shopTrackingCode"])

        store("22")
        val reverse = t1.run(t1.extras("type" to "rev", "trackingNumber" to "100000000022"))
        assertEquals(true, t1.result(reverse)["reverseStatus"])

        val rows = t1.rows().associateBy { it.stan }
        assertEquals(true to "00", rows.getValue("21").run { adviceDone to adviceRC })
        assertEquals(true to "00", rows.getValue("22").run { isReversed to reverseRC })
        assertEquals(listOf("PARSIAN SETTLEMENT", "PARSIAN REVERSE"), t1.switch.exchanges().map { it.job }.takeLast(2))

        // no row has it: the service never answers and the screen waits
        val unknown = t1.run(t1.extras("type" to "adv", "trackingNumber" to "999999999999"), seconds = 15)
        assertEquals("CustomServiceFragment", t1.shown(unknown).last())
    }

    @Test
    fun lastTransactionStatusAdviceAndReverse() {
        val none = t1.run(t1.extras("type" to "lastTransaction"))
        assertEquals(listOf(false, false, false), status(none))
        // with no last transaction, its advice and reverse answer at once
        val noAdvice = t1.run(t1.extras("type" to "ltAdv"), seconds = 15)
        val noReverse = t1.run(t1.extras("type" to "ltRev"), seconds = 15)
        assertEquals(listOf(false, false), listOf(noAdvice, noReverse).map { t1.result(it)["resultType"] })

        t1.pay(t1.extras("type" to "pu", "amount" to "120000"))
        val last = t1.run(t1.extras("type" to "lastTransaction"))
        // the purchase's own advice is kept as its adviceRC; adviceDone is left to the advice services
        assertEquals(listOf(true, false, false), status(last))

        val advice = t1.run(t1.extras("type" to "ltAdv"))
        assertEquals(true, t1.result(advice)["adviceStatus"])

        newest(store("32"))
        val reverse = t1.run(t1.extras("type" to "ltRev"))
        assertEquals(true, t1.result(reverse)["reverseStatus"])
        assertEquals(
            listOf("PARSIAN PURCHASE", "PARSIAN SETTLEMENT", "PARSIAN SETTLEMENT", "PARSIAN REVERSE"),
            t1.switch.exchanges().map { it.job }.takeLast(4)
        )
    }

    /** The app takes up a stored row as its last transaction once the store's list has it. */
    private fun newest(row: TransactionEntity) {
        t1.idle(5) { runCatching { DataBaseManager.getLastTransaction().stan == row.stan }.getOrDefault(false) }
        T1Manager.initLastTransaction()
    }

    private fun status(activity: com.cylanex.t1sdk.T1Activity) =
        t1.result(activity).let { listOf(it["transactionStatus"], it["adviceStatus"], it["reverseStatus"]) }
}
