/*
 * Keeps the SDK's transaction store and persistent terminal settings behind one singleton.
 * bindDatabase must run first. It gets the DAO, starts two background collectors that keep
 * transactionList and allTransaction as snapshots of two DAO queries, and opens the preferences
 * file that holds the STAN, counters, keys, serial number and server addresses. Writes go to the
 * DAO on new IO coroutines. Reads either pass straight to the DAO or use the cached snapshots,
 * which decide whether a transaction was left unfinished.
 */
package db

import android.content.Context
import android.content.SharedPreferences
import com.cylanex.t1sdk.util.utility.enums.toBaseModel
import com.cylanex.t1sdk.util.utility.enums.TransactionType as T1Transactions
import com.cylanex.t1sdk.util.utility.getCompleteDate
import db.dao.TransactionDao
import db.database.TransactionDataBase
import db.entities.TransactionEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import transaction.base.enums.Flavour
import transaction.base.toUtilityTransaction
import transaction.utility.getCurrentDate
import transaction.utility.getISOCurrentYear

object DataBaseManager {
    /**
     * Set only by bindDatabase, so any preference getter or setter called before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sharedPreferences: SharedPreferences

    internal lateinit var transactionDao: TransactionDao
    /**
     * The JVM name keeps this property's generated getter from clashing with the
     * getTransactionList() function below, which would otherwise have the same JVM signature.
     * Stays uninitialized until the first emission of its collector.
     */
    @get:JvmName("transactionList") internal lateinit var transactionList: List<TransactionEntity>
    /**
     * Snapshot of the DAO's getAllTransactions query, replaced whole on each emission and unset
     * until the first one, which getUncompletedTransactionList checks for.
     */
    internal lateinit var allTransaction: List<TransactionEntity>

    private const val mac = "Mac"
    private const val tpk = "Tpk"
    private const val masterKeyIndex = "masterKeyIndex"
    private const val serialNumber = "serialNumber"
    private const val sadadDataKey = "sadadDataKey"
    private const val MASTER_KEY_COMPLETED = "MasterKeyCompleted"
    private const val SERVER_IP_1 = "serverIP1"
    private const val SERVER_PORT_1 = "serverPort1"
    private const val SERVER_IP_2 = "serverIP2"
    private const val SERVER_PORT_2 = "serverPort2"
    private const val data = "Data"
    private const val stan = "Stan"
    private const val transactionCounter = "TransactionCounter"
    private const val infinityCounter = "InfinityCounter"

    /**
     * Each collector runs in its own CoroutineScope that nothing cancels, so it keeps refreshing
     * its list for as long as the process lives. Calling this again starts further collectors that
     * write to the same fields.
     */
    internal fun bindDatabase(context: Context) {
        transactionDao = TransactionDataBase.getDatabase(context).transactionDao
        CoroutineScope(Dispatchers.IO).launch {
            transactionDao.getGetAllTransactions().collect {
                transactionList = it
            }
        }
        CoroutineScope(Dispatchers.IO).launch {
            transactionDao.getAllTransactions().collect {
                allTransaction = it
            }
        }
        // The preferences file is named by the transactionCounter key constant, and every setting
        // in this object lives in that one file.
        sharedPreferences = context.getSharedPreferences(transactionCounter, Context.MODE_PRIVATE)
    }

    /**
     * Returns the Job, so a caller that needs the refreshed list can join it before calling
     * getLastTransaction.
     */
    internal fun insertTransaction(transaction: TransactionEntity) = CoroutineScope(Dispatchers.IO).launch {
        transactionDao.insert(transaction = transaction)
        // The collector above gets the new row only some time after the insert; getLastTransaction
        // must see it as soon as this Job is done.
        transactionList = transactionDao.getGetAllTransactions().first()
    }

    /**
     * Unlike insertTransaction, this does not refresh transactionList, so the cached copy catches
     * up only when the collector emits.
     */
    internal fun updateTransaction(transaction: TransactionEntity) = CoroutineScope(Dispatchers.IO).launch {
        transactionDao.update(transaction)
    }

    /**
     * The row with the highest counter, as the per-card list is in no order. Throws if
     * transactionList is not yet initialized or is empty. Callers must check first, as
     * hasUncompletedTransaction does.
     */
    internal fun getLastTransaction() = transactionList.maxBy { it.counter }

    internal fun getTransactionList() = transactionList

    /**
     * These query helpers hand their arguments straight to the DAO and need bindDatabase to have
     * set transactionDao first.
     */
    fun getTransactionWithType(type: String) = transactionDao.getAllTransactionsWithType(type)

    fun getLastTransactionWithType(type: String) = transactionDao.getLastTransactionWithType(type)

    fun getTransactionWith2Type(type: String, type2: String) = transactionDao.getAllTransactionsWith2Type(type, type2)

    fun searchOnDBWithReferenceNumber(text: String) = transactionDao.searchWithReferenceNumber(text)

    fun searchOnDBWithReferenceNumberLimited(text: String) = transactionDao.searchWithReferenceNumberLimited(text)

    fun searchWithReferenceNumberLimitedWithOutFlow(text: String) = transactionDao.searchWithReferenceNumberLimitedWithOutFlow(text)

    fun searchWithStan(stan: String) = transactionDao.searchWithStan(stan)

    fun searchOnDBWithCardNumber(text: String) = transactionDao.searchWithCardNumber(text)

    fun searchOnDBWithAmount(text: String) = transactionDao.searchWithAmount(text)

    fun getTransactionListOnDay(date: String) = transactionDao.getTransactionListOnDay(date)

    /**
     * A successful last transaction counts as unfinished until it is reversed or its advice is
     * done. A failed one counts as unfinished only if it is not reversed and got no response code.
     * For example, a failed row with no reversal and an empty responseCode gives true.
     */
    internal fun hasUncompletedTransaction() = if (!this::transactionList.isInitialized || transactionList.isEmpty()) {
        false
    } else {
        val lastTransaction = getLastTransaction()
        if (lastTransaction.isSuccess)
            !(lastTransaction.isReversed or lastTransaction.adviceDone)
        else
            !lastTransaction.isReversed and lastTransaction.responseCode.isNullOrEmpty()
    }

    /**
     * Same effect as updateTransaction, but the Job is not returned, so the caller cannot wait for
     * the write.
     */
    internal fun updateCompletedTransaction(transaction: TransactionEntity) {
        CoroutineScope(Dispatchers.IO).launch { update(transaction) }
    }

    internal suspend fun update(transactionEntity: TransactionEntity) {
        transactionDao.update(transactionEntity)
    }

    /**
     * Passing false reads the stored value without changing it and gives 1 when none was ever
     * saved.
     */
    internal fun getStan(increase: Boolean): Int {
        return if (increase) {
            increaseStan()
        } else {
            sharedPreferences.getInt(stan, 1)
        }
    }

    internal fun setStan(counter: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(stan, counter)
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // following read already sees the new value.
        editor.apply()
    }

    /**
     * With nothing stored, this reads 1 and stores and returns 2. When the stored value is 999999
     * and the flavour condition holds, it resets to 0 and then stores and returns 1. Otherwise it
     * returns 1000000.
     */
    internal fun increaseStan(): Int {
        var newTransactionCounter = sharedPreferences.getInt(stan, 1)
        // the stan wraps around after 999999
        if (newTransactionCounter == 999999 && "parsian" != Flavour.SADAD.pspName)
            newTransactionCounter = 0
        val editor = sharedPreferences.edit()
        newTransactionCounter++
        editor.putInt(stan, newTransactionCounter)
        editor.apply()
        return newTransactionCounter
    }

    internal fun saveMasterKeyIndex(key: String): SharedPreferences.Editor {
        val sharedPreferencesEditor = sharedPreferences.edit()
        sharedPreferencesEditor.putString(masterKeyIndex, key)
        sharedPreferencesEditor.apply()
        return sharedPreferencesEditor
    }

    /**
     * Returns null until a master key index has been saved.
     */
    internal fun getMasterKeyIndex(): String? = sharedPreferences.getString(masterKeyIndex, null)

    /**
     * Defaults to an empty string, unlike the other string getters here, which default to null.
     */
    internal fun getTPK(): String? = sharedPreferences.getString(tpk, "")

    internal fun setTPK(m: String): SharedPreferences.Editor {
        val sharedPreferencesEditor = sharedPreferences.edit()
        sharedPreferencesEditor.putString(tpk, m)
        sharedPreferencesEditor.apply()
        return sharedPreferencesEditor
    }

    /**
     * Post-increment: it returns the stored value and saves the value plus one. For example, a
     * stored 5 returns 5 and leaves 6. The first call returns 0.
     */
    internal fun getInfinityTransactionCounter(): Long {
        val sharedPreferenceCounter = sharedPreferences.getLong(infinityCounter, 0)
        val editor = sharedPreferences.edit()
        editor.putLong(infinityCounter, sharedPreferenceCounter + 1)
        editor.apply()
        return sharedPreferenceCounter
    }

    internal fun increaseInfinityTransactionCounter() {
        val sharedPreferenceCounter = sharedPreferences.getLong(infinityCounter, 0)
        val editor = sharedPreferences.edit()
        editor.putLong(infinityCounter, sharedPreferenceCounter + 1)
        editor.apply()
    }

    internal fun setServerIP1(serverIP: String) {
        val sharedPreferencesEditor = sharedPreferences.edit()
        sharedPreferencesEditor.putString(SERVER_IP_1, serverIP)
        sharedPreferencesEditor.apply()
    }

    internal fun setServerPort1(serverPort: Int) {
        val sharedPreferencesEditor = sharedPreferences.edit()
        sharedPreferencesEditor.putInt(SERVER_PORT_1, serverPort)
        sharedPreferencesEditor.apply()
    }

    internal fun setServerIP2(serverIP: String) {
        val sharedPreferencesEditor = sharedPreferences.edit()
        sharedPreferencesEditor.putString(SERVER_IP_2, serverIP)
        sharedPreferencesEditor.apply()
    }

    internal fun setServerPort2(serverPort: Int) {
        val sharedPreferencesEditor = sharedPreferences.edit()
        sharedPreferencesEditor.putInt(SERVER_PORT_2, serverPort)
        sharedPreferencesEditor.apply()
    }

    /**
     * When never set, the IP getters return null and the port getters return 0.
     */
    internal fun getServerIP1(): String? = sharedPreferences.getString(SERVER_IP_1, null)
    internal fun getServerPort1(): Int = sharedPreferences.getInt(SERVER_PORT_1, 0)
    internal fun getServerIP2(): String? = sharedPreferences.getString(SERVER_IP_2, null)
    internal fun getServerPort2(): Int = sharedPreferences.getInt(SERVER_PORT_2, 0)

    internal fun setMasterKeyCompletion(completed: Boolean) {
        val sharedPreferencesEditor = sharedPreferences.edit()
        sharedPreferencesEditor.putBoolean(MASTER_KEY_COMPLETED, completed)
        sharedPreferencesEditor.apply()
    }

    internal fun getMasterKeyCompletion(): Boolean = sharedPreferences.getBoolean(MASTER_KEY_COMPLETED, false)

    internal fun setSerialNumber(serial: String): SharedPreferences.Editor {
        val sharedPreferencesEditor = sharedPreferences.edit()
        sharedPreferencesEditor.putString(serialNumber, serial)
        sharedPreferencesEditor.apply()
        return sharedPreferencesEditor
    }

    internal fun getSerialNumber(): String? = sharedPreferences.getString(serialNumber, null)

    /**
     * Reads the allTransaction snapshot, not the DAO. Before its first emission this gives an
     * empty list instead of throwing.
     */
    internal fun getUncompletedTransactionList(): List<TransactionEntity> {
        val transactionList = ArrayList<TransactionEntity>()
        if (this::allTransaction.isInitialized) {
            allTransaction.forEach {
                if (!it.isCompleted() && it.isForCurrentDay() && it.checkTransactionType()) {
                    transactionList.add(it)
                }
            }
        }
        return transactionList
    }

    /**
     * A successful row is done once it has an advice response code. A failed row is done once it
     * has a response code or a non-empty reversal code.
     */
    private fun TransactionEntity.isCompleted(): Boolean {
        return if (this.isSuccess)
            !this.adviceRC.isNullOrEmpty()
        else
            !this.responseCode.isNullOrEmpty() || this.reverseRC.isNotEmpty()
    }

    /**
     * Prefixes the stored date with the current ISO year and compares year, month and day with
     * today. The three substring checks amount to comparing the first eight characters. A string
     * shorter than eight characters throws StringIndexOutOfBoundsException.
     */
    private fun TransactionEntity.isForCurrentDay(): Boolean {
        val currentDate = getCompleteDate(getCurrentDate())
        val transactionDate = "${getISOCurrentYear()}$date"
        return  currentDate.substring(0, 4) == transactionDate.substring(0, 4) &&
                currentDate.substring(4, 6) == transactionDate.substring(4, 6) &&
                currentDate.substring(6, 8) == transactionDate.substring(6, 8)
    }

    /**
     * Balance inquiries are never listed. When either named flavour's pspName equals the literal,
     * bill and top-up charge rows are left out too.
     */
    private fun TransactionEntity.checkTransactionType(): Boolean {
        if (this.transactionType == T1Transactions.BALANCE.toBaseModel())
            return false
        if ("parsian" == Flavour.PARSIAN.pspName || "parsian" == Flavour.BEH_PARDAKHT.pspName)
            if (this.transactionType.toUtilityTransaction() == T1Transactions.BILL || this.transactionType.toUtilityTransaction() == T1Transactions.TOP_UP_CHARGE)
                return false
        return true
    }
}
