/*
 * Defines the Room row stored in the transactions table, one per transaction. Constructor
 * properties hold the identifying data (type, stan, pan, amount, date, time, counter), and only
 * these take part in equals and hashCode. Body properties carry host response codes, timing stamps
 * and status flags that the DAO queries filter on.
 */
package db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import transaction.base.TransactionType

@Entity(
    tableName = "transactions", indices = [
        Index("id")]
)
data class TransactionEntity(
    @PrimaryKey(autoGenerate = true) var id: Long? = null,
    var transactionType: TransactionType,
    var stan: String?,
    var pan: String?,
    var amount: String?,
    var date: String?,
    var time: String?,
    var counter: Long,
) {
    /**
     * The SQL default of "0" applies to rows written without this column, while new Kotlin objects
     * start with an empty string.
     */
    @ColumnInfo(defaultValue = "0")
    var responseCode: String? = ""

    @ColumnInfo(defaultValue = "0")
    var referenceNumber: String? = ""

    @ColumnInfo(defaultValue = "0")
    var failureMessage: String? = ""


    @ColumnInfo(defaultValue = "0")
    var billNumber: String? = ""

    @ColumnInfo(defaultValue = "0")
    var paymentNumber: String? = ""

    /**
     * This is non-null text without a column default, so every insert needs a value, and the empty
     * string supplies it.
     */
    var isoRC: String = ""

    var adviceRC: String = ""

    var reverseRC: String = ""

    var startTransactionTime: String = ""

    var endTransactionTime: String = ""

    var startAdviceTime: String = "" //advice in send to host

    var endAdviceTime: String = "" //advice response received from host

    var startReverseTime: String = "" //reverse is send to host

    var endReverseTime: String = "" //reverse response form host


    @ColumnInfo(defaultValue = "0")
    var isPrinted: Boolean = false

    /**
     * Room stores Booleans as 0 or 1, which is what the isSuccess = 1 and isComplete = 0 filters
     * in the DAO compare against.
     */
    @ColumnInfo(defaultValue = "0")
    var isSuccess: Boolean = false

    @ColumnInfo(defaultValue = "0")
    var isComplete: Boolean = false

    @ColumnInfo(defaultValue = "0")
    var isReversed: Boolean = false

    @ColumnInfo(defaultValue = "0")
    var adviceDone: Boolean = false

    /**
     * Two entities that differ only in body properties, for example responseCode, compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionEntity) return false

        if (id != other.id) return false
        if (transactionType != other.transactionType) return false
        if (stan != other.stan) return false
        if (pan != other.pan) return false
        if (amount != other.amount) return false
        if (date != other.date) return false
        if (time != other.time) return false
        return counter == other.counter
    }

    /**
     * A null id hashes to 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + transactionType.hashCode()
        result = 31 * result + (stan?.hashCode() ?: 0)
        result = 31 * result + (pan?.hashCode() ?: 0)
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + counter.hashCode()
        return result
    }
}
