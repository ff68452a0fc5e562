/*
 * Declares the Room data access object for the transactions table: three suspend writes keyed on
 * the primary key id, and read queries that mostly return Flow streams that Room re-emits whenever
 * the table changes. Many reads reduce the table to one row per pan, the row with the highest
 * counter, and some then filter those rows by the isComplete or isSuccess flags. Search methods
 * pass their argument straight to LIKE, so callers add any % wildcards themselves.
 */
package db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import db.entities.TransactionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface TransactionDao {
    /**
     * With REPLACE, inserting an entity whose id already exists deletes the old row first, while a
     * null id lets SQLite generate a new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(transaction: TransactionEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(transaction: TransactionEntity)

    @Delete
    suspend fun delete(transaction: TransactionEntity)

    @Query("SELECT * FROM transactions ORDER BY id DESC")
    fun getAllTransactions(): Flow<List<TransactionEntity>>

    /**
     * For each pan, takes the highest counter, dropping groups whose largest stan (null read as 0)
     * equals the largest stan among rows of the given type; rows are then matched by counter
     * alone, and Room emits the first one. Stan is text, so max compares strings.
     */
    @Query("SELECT * FROM transactions where counter IN (select max(counter) from transactions group by pan having \n" +
            "      coalesce(max(stan), 0) not in (select coalesce(max(stan), 0) from transactions where transactionType = :type));")
    fun getLastTransactionWithType(type: String): Flow<TransactionEntity>

    @Query("SELECT * FROM transactions where transactionType =:type AND stan=(select max(stan) from transactions)")
    fun getAllTransactionsWithType(type: String): Flow<List<TransactionEntity>>

    @Query("SELECT * FROM transactions where transactionType =:type OR transactionType=:type2")
    fun getAllTransactionsWith2Type(type: String, type2: String): Flow<List<TransactionEntity>>

    @Query("SELECT * FROM transactions where stan like :stan")
    fun searchWithStan(stan: String): Flow<TransactionEntity>

    @Query("SELECT * FROM transactions where pan like :text")
    fun searchWithCardNumber(text: String): Flow<List<TransactionEntity>>

    @Query("SELECT * FROM transactions where amount like :text")
    fun searchWithAmount(text: String): Flow<List<TransactionEntity>>

    @Query("SELECT * FROM transactions where referenceNumber like :text")
    fun searchWithReferenceNumber(text: String): Flow<List<TransactionEntity>>

    @Query("SELECT * FROM transactions where referenceNumber like :text LIMIT 1")
    fun searchWithReferenceNumberLimited(text: String): Flow<TransactionEntity>

    /**
     * This is the blocking variant without Flow, and Room rejects it on the main thread.
     */
    @Query("SELECT * FROM transactions where referenceNumber like :text LIMIT 1")
    fun searchWithReferenceNumberLimitedWithOutFlow(text: String): TransactionEntity

    @Query("SELECT * FROM transactions where date like :date ORDER BY id DESC")
    fun getTransactionListOnDay(date: String): Flow<List<TransactionEntity>>

    /**
     * Rows with a null pan never satisfy the row-value IN, so they are left out.
     */
    @Query("SELECT * FROM transactions rt where (counter, pan) IN (select max(counter), pan from transactions group by pan) ")
    fun getGetAllTransactions(): Flow<List<TransactionEntity>>

    @Query("SELECT * FROM transactions rt where (counter, pan) IN (select max(counter), pan from transactions group by pan) and isComplete = 1")
    fun getGetLastSuccessTransaction(): Flow<List<TransactionEntity>>

    @Query("SELECT * FROM transactions rt where (counter, pan) IN (select max(counter), pan from transactions group by pan) and isSuccess = 1")
    fun getGetAllSuccessTransaction(): Flow<List<TransactionEntity>>

    @Query("SELECT * FROM transactions rt where (counter, pan) IN (select max(counter), pan from transactions group by pan) and isComplete = 0")
    fun getGetLastFailureTransaction(): Flow<List<TransactionEntity>>

    @Query("SELECT * FROM transactions rt where (counter, pan) IN (select max(counter), pan from transactions group by pan) and isComplete = 0")
    fun getGetAllFailureTransaction(): Flow<List<TransactionEntity>>

    @Query("SELECT * FROM transactions")
    fun getGetAllTransactionsWithoutOrder(): Flow<List<TransactionEntity>>

    /**
     * Among the latest row for each pan, emits the one with the largest id.
     */
    @Query("SELECT * FROM transactions rt where (counter, pan) IN (select max(counter), pan from transactions group by pan) ORDER BY id DESC LIMIT 1")
    fun getGetLastTransaction(): Flow<TransactionEntity>

}
