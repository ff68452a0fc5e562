/*
 * Exercises TransactionDao against an in-memory Room database. Each test inserts the same three
 * rows and reads them back through the Flow queries, checking ordering, the success, type and day
 * filters, the substring searches, update and delete. The database is rebuilt before every test
 * and closed after it, so no rows carry from one test to the next.
 */
package db.dao

import androidx.room.Room
import db.database.TransactionDataBase
import db.entities.TransactionEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import transaction.base.TransactionType

@RunWith(RobolectricTestRunner::class)
class TransactionDaoTest {
    private lateinit var db: TransactionDataBase
    private lateinit var dao: TransactionDao

    @Before
    fun open() {
        // allowMainThreadQueries lets the runBlocking bodies call the DAO on the test thread
        // without Room refusing the query.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TransactionDataBase::class.java)
            .allowMainThreadQueries().build()
        dao = db.transactionDao
    }

    @After
    fun close() = db.close()

    /**
     * Every row gets time 1200; referenceNumber and isSuccess are assigned in apply after the
     * constructor call.
     */
    private fun row(type: TransactionType, stan: String, pan: String, amount: String, date: String, counter: Long,
                    rrn: String, success: Boolean) =
        TransactionEntity(transactionType = type, stan = stan, pan = pan, amount = amount, date = date,
            time = "1200", counter = counter).apply { referenceNumber = rrn; isSuccess = success }

    /**
     * Inserted with counters 1, 2, 3. Two rows are on day 0315 and one is on 0316. PURCHASE and
     * BILL share a PAN and succeeded, and BALANCE failed. Every assertion below depends on this
     * exact set.
     */
    private fun insertRows() = runBlocking {
        dao.insert(row(TransactionType.PURCHASE, "000101", "6037991234567890", "150000", "0315", 1, "400011112222", true))
        dao.insert(row(TransactionType.BALANCE, "000102", "6219861111111111", "0", "0315", 2, "400011113333", false))
        dao.insert(row(TransactionType.BILL, "000103", "6037991234567890", "25000", "0316", 3, "400022224444", true))
    }

    @Test
    fun storesRowsAndListsTheNewestFirst() = runBlocking {
        insertRows()
        // Newest first puts the last inserted row, stan 000103, at the head of the list.
        val newestFirst = dao.getGetAllTransactions().first()
        assertEquals(listOf("000103", "000102", "000101"), newestFirst.map { it.stan })
        // Unlike the list above, getAllTransactions keeps insertion order, with counters 1, 2, 3.
        assertEquals(listOf(1L, 2L, 3L), dao.getAllTransactions().first().map { it.counter })
        assertEquals("000103", dao.getGetLastTransaction().first().stan)

        // The BILL row that was read back is changed in place and written back through update.
        val bill = newestFirst[0]
        bill.adviceRC = "00"
        bill.isReversed = true
        dao.update(bill)
        // Searching with only "103" still finds stan 000103, because the match may fall anywhere
        // in the column.
        val stored = dao.searchWithStan("103").first()
        assertEquals("00", stored.adviceRC)
        assertEquals(true, stored.isReversed)
        assertEquals(TransactionType.BILL, stored.transactionType)

        // After the BILL row is deleted, the unordered list holds the other two rows.
        dao.delete(stored)
        assertEquals(2, dao.getGetAllTransactionsWithoutOrder().first().size)
    }

    @Test
    fun filtersBySuccessTypeDayAndSearchText() = runBlocking {
        insertRows()
        // Success rows only, newest first: BILL (000103) and then PURCHASE (000101); the failed
        // BALANCE row appears only in the next query.
        assertEquals(listOf("000103", "000101"), dao.getGetAllSuccessTransaction().first().map { it.stan })
        assertEquals(listOf("000102"), dao.getGetAllFailureTransaction().first().map { it.stan })
        // This query emits a list, and single() also asserts that exactly one successful row is
        // the newest.
        assertEquals("000103", dao.getGetLastSuccessTransaction().first().single().stan)
        assertEquals(listOf("000101"), dao.getAllTransactionsWithType("PURCHASE").first().map { it.stan })
        assertEquals("000102", dao.getLastTransactionWithType("BALANCE").first().stan)
        // Either of the two types matches, and the result is newest first.
        assertEquals(listOf("000103", "000102"), dao.getAllTransactionsWith2Type("BILL", "BALANCE").first().map { it.stan })
        // Day 0315 matches rows 1 and 2, which come back in insertion order rather than newest
        // first.
        assertEquals(listOf("000101", "000102"), dao.getTransactionListOnDay("0315").first().map { it.stan })

        // searches match anywhere in the column, newest first
        assertEquals(listOf("000103", "000101"), dao.searchWithCardNumber("34567890").first().map { it.stan })
        // "250" occurs in 25000 but not in 150000 or 0, so only the BILL row matches.
        assertEquals(listOf("000103"), dao.searchWithAmount("250").first().map { it.stan })
        // "40001111" begins both 400011112222 and 400011113333 but not 400022224444.
        assertEquals(listOf("000102", "000101"), dao.searchWithReferenceNumber("40001111").first().map { it.stan })
        // The non-Flow variant returns one row, the newest of the two matches.
        assertEquals("000102", dao.searchWithReferenceNumberLimitedWithOutFlow("40001111").stan)
        // No reference number contains 999, so nothing comes back.
        assertNull(dao.searchWithReferenceNumberLimitedWithOutFlow("999") as TransactionEntity?)
    }
}
