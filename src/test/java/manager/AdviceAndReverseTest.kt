/*
 * Runs the advice and reverse paths end to end. Rows are stored in the database, T1Manager talks
 * to a local PaymentSwitch over a socket, and results are posted to a local TransactionWebService.
 * The tests then read the switch's exchanges, the stored rows and the web service's records. setUp
 * sets the terminal, merchant and serial settings, the database and both endpoints before any test
 * call. tearDown stops Counter and closes both servers. All waiting goes through runUntil, which
 * advances the main looper while real threads keep running.
 */
package manager

import android.app.Application
import android.os.Looper
import com.android.obtatec.topusdkservice.service.DeviceService
import com.cylanex.t1sdk.util.utility.zlh.library.ZLH
import com.cylanex.t1sdk.util.utility.zlh.setConfigComplete
import com.cylanex.t1sdk.util.utility.zlh.setLogonComplete
import com.cylanex.t1sdk.util.utility.zlh.setMerchantID
import com.cylanex.t1sdk.util.utility.zlh.setSerialNumber
import com.cylanex.t1sdk.util.utility.zlh.setTerminalID
import db.DataBaseManager
import hardware.DeviceManager
import db.database.TransactionDataBase
import db.entities.TransactionEntity
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okHttpRequest.HttpClient
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.payswitch.PaymentSwitch
import standin.web.TransactionWebService
import transaction.base.TransactionType
import transaction.utility.getISOCurrentDate
import transaction.utility.getISOCurrentTime

/**
 * Advice and reverse of stored transactions against the stand-in switch: the background completion step and advice
 * by tracking code.
 */
@RunWith(RobolectricTestRunner::class)
class AdviceAndReverseTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets each server take a free local port, and setUp then points the database and
     * HttpClient at the ports actually taken.
     */
    private val switch = PaymentSwitch(PaymentSwitch.Psp.PARSIAN, 0)
    private val web = TransactionWebService(0)

    @Before
    fun setUp() {
        // Fixes the package versionName at 1.0.0 before any code under test reads the package
        // info.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0.0"
        DeviceService.register(app)
        // ZLH is initialised before the settings calls that follow it.
        ZLH.init(app).build()
        setConfigComplete()
        setLogonComplete()
        setTerminalID("00002348")
        setMerchantID("000000000002101")
        setSerialNumber("T1STANDIN000123456")
        DataBaseManager.bindDatabase(app)
        DataBaseManager.setServerIP2("127.0.0.1")
        // Points the second server address at the port the PaymentSwitch actually bound.
        DataBaseManager.setServerPort2(switch.port)
        HttpClient.baseUrl = web.baseUrl()
    }

    @After
    fun tearDown() {
        // Counter is cancelled before the servers close, so no background run reaches a closed
        // server.
        Counter.cancel()
        switch.close()
        web.close()
    }

    /**
     * T1Manager.bind -> Counter -> collectData -> updateUnCompleteTransactions: today's unfinished rows are taken one
     * after another; a successful one without advice RC is advised, a failed one without response code is reversed,
     * a completed one is left alone; each result is stored and sent to the web service.
     */
    @Test
    fun unfinishedTransactionsAreAdvisedOrReversedInTurn() {
        // Stan 11 succeeded without an adviceRC, so it is to be advised. Stan 12 failed without a
        // response code, so it is to be reversed. Stan 13 already has adviceRC 00, so it is
        // skipped.
        val succeeded = row(counter = 1, stan = "11", isSuccess = true)
        val unanswered = row(counter = 2, stan = "12", isSuccess = false)
        val advised = row(counter = 3, stan = "13", isSuccess = true).apply { adviceRC = "00" }
        // join waits for each insert, so all three rows exist before bind starts the background
        // pass.
        runBlocking { listOf(succeeded, unanswered, advised).forEach { DataBaseManager.insertTransaction(it).join() } }

        T1Manager.bind(app)
        // Waits up to the 40 s default for both results to reach the web service.
        runUntil { web.transactions().size >= 2 }
        // The extra half second gives the stored updates time to land before the rows are read.
        Thread.sleep(500)

        // Exchanges follow counter order: the advice for 11 goes out as SETTLEMENT, then the
        // reverse for 12, and nothing is sent for 13.
        assertEquals(listOf("PARSIAN SETTLEMENT", "PARSIAN REVERSE"), switch.exchanges().map { it.job })
        val rows = runBlocking { TransactionDataBase.getDatabase(app).transactionDao.getAllTransactions().first() }
            .associateBy { it.stan }
        assertTrue(rows.getValue("11").adviceDone)
        assertEquals("00", rows.getValue("11").adviceRC)
        assertTrue(rows.getValue("12").isReversed)
        assertEquals("00", rows.getValue("12").reverseRC)
        assertFalse(rows.getValue("13").adviceDone)
        // The web service records settlement 1 for the advised row and 0 for the reversed one,
        // with the stan as the tracking code.
        assertEquals(
            listOf("11" to "1", "12" to "0"),
            web.transactions().map { it.getString("trackingcode") to it.getString("settlement") }
        )
    }

    /** Advice by tracking code answers once for the one row found, and its coroutine ends. */
    @Test
    fun adviceByTrackingCodeAnswersOnce() {
        val sold = row(counter = 1, stan = "21", isSuccess = true)
        runBlocking { DataBaseManager.insertTransaction(sold).join() }
        DeviceManager.bindService(app)
        // initLastTransaction runs only once the inserted row is seen as uncompleted.
        runUntil { DataBaseManager.hasUncompletedTransaction() }
        T1Manager.initLastTransaction()

        val answers = mutableListOf<Pair<Boolean, String>>()
        // The row is found by referenceNumber 100000000021, and the callback collects every answer
        // it receives.
        val job = T1Manager.advice(app, sold.referenceNumber!!) { ok, message -> answers += ok to message }
        runUntil { answers.isNotEmpty() }
        // A condition that is never true simply keeps the looper and threads running for 3 s, so a
        // second answer would have time to arrive.
        runUntil(3_000) { false }

        // A single success with an empty message is expected; a second answer would make the list
        // longer.
        assertEquals(listOf(true to ""), answers)
        assertTrue(job.isCompleted)
        // The advice sends one SETTLEMENT and no reverse.
        assertEquals(listOf("PARSIAN SETTLEMENT"), switch.exchanges().map { it.job })
    }

    /** A stored purchase reversed after an advice succeeded is stored as reversed, not as advised. */
    @Test
    fun aReverseAfterAnAdviceIsStoredAsAReverse() {
        // an earlier day's row, which the background completion leaves alone
        val sold = row(counter = 1, stan = "31", isSuccess = true).apply { date = "0101" }
        runBlocking { DataBaseManager.insertTransaction(sold).join() }
        DeviceManager.bindService(app)
        runUntil { DataBaseManager.hasUncompletedTransaction() }
        T1Manager.initLastTransaction()
        var advised = false
        // The callback sets advised, and runUntil polls it.
        T1Manager.advice(app, sold.referenceNumber!!) { ok, _ -> advised = ok }
        runUntil { advised }

        // The row is read again, so reverse receives the state that the advice stored.
        T1Manager.reverse(app, stored("31"))
        runUntil { switch.exchanges().any { it.job == "PARSIAN REVERSE" } }
        // Keeps running 3 s past the reverse exchange, so the row update is written before the row
        // is read again.
        runUntil(3_000) { false }
        assertTrue(stored("31").isReversed)
    }

    /**
     * Reads all rows and returns the one with this stan; first throws NoSuchElementException if
     * none matches.
     */
    private fun stored(stan: String) =
        runBlocking { TransactionDataBase.getDatabase(app).transactionDao.getAllTransactions().first() }.first { it.stan == stan }

    /**
     * Polls done until it holds or millis run out. Each round advances the Robolectric main looper
     * clock by 100 ms and sleeps 50 ms of real time so that background threads progress. On
     * timeout it returns quietly and leaves the failure to the assertions.
     */
    private fun runUntil(millis: Long = 40_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /**
     * The date and time are today's, so the background pass treats the row as today's.
     * referenceNumber is 1000000000 followed by the stan, for example 100000000011 for stan 11.
     */
    private fun row(counter: Long, stan: String, isSuccess: Boolean) = TransactionEntity(
        transactionType = TransactionType.PURCHASE,
        stan = stan,
        pan = "6037991234567893",
        amount = "120000",
        date = getISOCurrentDate(),
        time = getISOCurrentTime(),
        counter = counter
    ).apply {
        this.isSuccess = isSuccess
        referenceNumber = "1000000000$stan"
    }
}
